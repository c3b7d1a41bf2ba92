package ax;

import android.content.DialogInterface;

/** A dialog's "no": the dialog closes and nothing changes. */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int id;

    public DialogDismissListener(int id) {
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
