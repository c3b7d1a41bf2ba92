package b;

import android.app.Dialog;

/** Shows a dialog with its back-press and outside-tap cancelling set. */
public final class DialogUtils {
    public static void show(Dialog dialog, boolean cancelable, boolean cancelOnTouchOutside) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }
}
