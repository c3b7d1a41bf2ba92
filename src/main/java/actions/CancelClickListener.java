package actions;

import android.app.Dialog;
import android.view.View;

/** Cancel in a dialog: closes it and does nothing else. */
public final class CancelClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public CancelClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
