/*
 * Handles a click by dismissing the dialog given at construction. It holds no other state, so any
 * view can use it.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;


public final class ThirdViewDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public ThirdViewDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
