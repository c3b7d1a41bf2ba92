package visitingcard;

import android.content.DialogInterface;

/** A dialog's NO or Cancel: closes the dialog. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(int which) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
