/*
 * Meant to be posted so it runs after layout. It starts the image's background only when that
 * drawable is Animatable; otherwise it does nothing.
 */
package loader;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Starts the splash loader's animation once the view is drawn. */
public class LoaderRunnable implements Runnable {
    public final ImageView image;
    public final int id;

    public LoaderRunnable(ImageView image, int id) {
        this.image = image;
        this.id = id;
    }

    @Override
    public void run() {
        Drawable background = image.getBackground();
        if (background instanceof Animatable) {
            ((Animatable) background).start();
        }
    }
}
