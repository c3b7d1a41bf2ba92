package dialogs;

import android.app.Dialog;
import android.view.View;

/** Finds a view of a dialog's content. */
public final class DialogUtils {
    public static View findView(Dialog dialog, int unusedA, int unusedB, int id) {
        return dialog.findViewById(id);
    }
}
