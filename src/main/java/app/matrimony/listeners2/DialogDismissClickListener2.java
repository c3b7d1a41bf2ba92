/*
 * Dismisses the one dialog given at construction whenever the view it is attached to is clicked,
 * whichever view that is.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener2 implements View.OnClickListener {
    public final Dialog dialog;
    
    public DialogDismissClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
