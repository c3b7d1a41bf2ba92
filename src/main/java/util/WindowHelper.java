/*
 * Sets a solid colour as a window's background, and does nothing for a null window.
 */
package util;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** A dialog window's background colour. */
public final class WindowHelper {
    private WindowHelper() {
    }

    public static void setBackgroundColor(Window window, int color) {
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(color));
        }
    }
}
