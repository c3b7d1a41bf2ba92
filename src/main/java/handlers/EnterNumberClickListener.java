package handlers;

import android.content.DialogInterface;

/** "Enter the number": closes the question so the number can be typed into the form. */
public final class EnterNumberClickListener implements DialogInterface.OnClickListener {
    public static final EnterNumberClickListener INSTANCE = new EnterNumberClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
