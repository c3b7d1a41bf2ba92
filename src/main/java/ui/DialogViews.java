package ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

/** Finds a view of a dialog's window. */
public final class DialogViews {
    public static View findView(int unused, Window window, Dialog dialog, int id) {
        return window != null ? window.findViewById(id) : dialog.findViewById(id);
    }
}
