package helper;

import android.view.Window;

import util.WindowHelper;

/** Sets a dialog window's background colour (0: transparent). */
public final class DialogWindowHelper {
    private DialogWindowHelper() {
    }

    public static void configure(Window window, int color) {
        WindowHelper.setBackgroundColor(window, color);
    }
}
