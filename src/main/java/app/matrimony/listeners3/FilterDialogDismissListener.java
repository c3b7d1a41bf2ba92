/*
 * Click handler that closes the dialog it was built with, no matter which view fired the click.
 */
package app.matrimony.listeners3;

import android.app.Dialog;
import android.view.View;

public final class FilterDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public FilterDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
