package a;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** A dialog window's background as one plain colour (0: see-through, so the layout's own card shows). */
public final class WindowHelper {
    public static void setBackground(Window window, int color) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
