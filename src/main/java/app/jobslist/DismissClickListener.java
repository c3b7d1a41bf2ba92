/*
 * Click listener that closes the dialog it was given; the fragment passed to the constructor is
 * not stored.
 */
package app.jobslist;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(JobDetailFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
