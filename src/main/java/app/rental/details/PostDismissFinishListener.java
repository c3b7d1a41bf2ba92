/*
 * Button handler that closes the given dialog and then finishes the activity hosting the
 * AdditionalDetailsFragment.
 */
package app.rental.details;

import android.app.Dialog;
import android.view.View;

public class PostDismissFinishListener implements View.OnClickListener {
    public final AdditionalDetailsFragment owner;
    public final Dialog dialog;

    public PostDismissFinishListener(AdditionalDetailsFragment fragment, Dialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // Relies on the fragment still being attached, since getActivity() returns null otherwise.
        this.owner.getActivity().finish();
    }
}
