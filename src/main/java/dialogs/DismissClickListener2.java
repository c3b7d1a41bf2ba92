package dialogs;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog (the counter's back dialog; the index is the button's place in it). */
public final class DismissClickListener2 implements View.OnClickListener {
    private final Dialog dialog;
    public DismissClickListener2(Dialog dialog, int index) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
