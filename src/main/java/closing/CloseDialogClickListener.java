package closing;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of a dialog: the dialog goes.
 */
public final class CloseDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int id;

    public CloseDialogClickListener(Dialog dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
