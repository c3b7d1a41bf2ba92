/*
 * Holds eight views of a popup: root, progress bar, close and main images, image area, continue
 * and title texts, and a WebView. Nothing is inflated or looked up here; the caller finds each
 * view and passes it in.
 */
package databinding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of layout_dynamic_template_content_item_popup, the app-open popup. */
public final class PopupBinding {
    public final RelativeLayout root;
    public final ProgressBar progressIndicator;
    public final ImageView closeImage;
    public final ImageView imageView;
    public final RelativeLayout imageLayout;
    public final TextView continueText;
    public final TextView titleText;
    public final WebView webView;

    /**
     * Arguments are stored as given with no check, so a view the caller could not find stays null
     * in its field.
     */
    public PopupBinding(RelativeLayout root, ProgressBar progressIndicator, ImageView closeImage, ImageView imageView,
                        RelativeLayout imageLayout, TextView continueText, TextView titleText, WebView webView) {
        this.root = root;
        this.progressIndicator = progressIndicator;
        this.closeImage = closeImage;
        this.imageView = imageView;
        this.imageLayout = imageLayout;
        this.continueText = continueText;
        this.titleText = titleText;
        this.webView = webView;
    }
}
