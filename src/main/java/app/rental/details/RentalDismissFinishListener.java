/*
 * Button handler that closes the given dialog and then finishes the activity hosting the
 * RentalPostFragment.
 */
package app.rental.details;

import android.app.Dialog;
import android.view.View;

public class RentalDismissFinishListener implements View.OnClickListener {
    public final RentalPostFragment owner;
    public final Dialog dialog;

    public RentalDismissFinishListener(RentalPostFragment fragment, Dialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // Needs the fragment to be attached when clicked, because getActivity() is null after it
        // detaches.
        this.owner.getActivity().finish();
    }
}
