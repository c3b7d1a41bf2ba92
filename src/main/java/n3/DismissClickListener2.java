package n3;

import android.app.Dialog;
import android.view.View;

/** A dialog's cancel: closes it (the number tells which caller it serves). */
public class DismissClickListener2 implements View.OnClickListener {
    public final Dialog dialog;
    public final int which;

    public DismissClickListener2(Dialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
