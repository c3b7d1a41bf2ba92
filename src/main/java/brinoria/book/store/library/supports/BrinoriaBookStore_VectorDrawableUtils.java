package brinoria.book.store.library.supports;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

/** A drawable resource (vector or not) tinted with a colour, for the order tracking markers. */
public final class BrinoriaBookStore_VectorDrawableUtils {
    private BrinoriaBookStore_VectorDrawableUtils() {
    }

    public static Drawable getDrawable(Context context, int drawableResId, int color) {
        Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, drawableResId).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
