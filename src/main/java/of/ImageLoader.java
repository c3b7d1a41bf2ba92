/*
 * Builds a Glide request for a drawable resource id that shows the given placeholder resource
 * until the image loads; the caller still chooses the target.
 */
package of;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/** A drawable resource through Glide, with a placeholder. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static RequestBuilder<Drawable> load(int resource, RequestManager requests, int placeholder) {
        return requests.load(resource).placeholder(placeholder);
    }
}
