/*
 * Click listener that dismisses the dialog passed in; the activity argument is not kept.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class PalanDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public PalanDismissClickListener(Activity main_palan, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
