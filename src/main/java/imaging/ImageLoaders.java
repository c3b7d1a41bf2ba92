package imaging;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/** A drawable resource through Glide, with a placeholder until it is drawn. */
public final class ImageLoaders {
    private ImageLoaders() {
    }

    public static RequestBuilder<?> load(int resource, RequestManager requestManager, int placeholder) {
        return requestManager.load(resource).placeholder(placeholder);
    }
}
