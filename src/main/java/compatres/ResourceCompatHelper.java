/*
 * Static wrappers over ContextCompat for looking up colours and drawables by resource id. Neither
 * class can be instantiated.
 */
package compatres;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Colours and drawables of the app's resources, as ContextCompat gives them.
 */
public final class ResourceCompatHelper {
    private ResourceCompatHelper() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static final class DrawableLoader {
        private DrawableLoader() {
        }

        /**
         * Returns whatever ContextCompat.getDrawable gives for the id, resolved against the
         * context's theme.
         */
        public static Drawable load(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
