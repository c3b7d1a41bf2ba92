/*
 * Returns a compound button's button drawable by calling the platform getter directly.
 */
package widget;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public final class CompoundButtonDrawableCompat {

    public static Drawable getButtonDrawable(CompoundButton button) {
        return button.getButtonDrawable();
    }
}
