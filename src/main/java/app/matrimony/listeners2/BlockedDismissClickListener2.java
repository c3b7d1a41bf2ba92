/*
 * Dismisses the dialog given at construction when the attached view is clicked, and does nothing
 * else.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;


public final class BlockedDismissClickListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public BlockedDismissClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
