/*
 * Inflates the webview_page layout without a parent and looks up the toolbar, its title, the back
 * and share images, the WebView and the ad container once. The screen sets its content view from
 * root and wires its listeners through these fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import brinoria.tamilcalender.R;

/** The views of webview_page (WebviewActivity): toolbar and title, back and share buttons, the page, the ad area. */
public final class WebviewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView title;
    public final ImageView buttonLeft;
    public final ImageView shareButton;
    public final WebView web;
    public final LinearLayout adsLay;

    private WebviewBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        title = root.findViewById(R.id.title);
        buttonLeft = root.findViewById(R.id.button_left);
        shareButton = root.findViewById(R.id.share_button);
        web = root.findViewById(R.id.web);
        adsLay = root.findViewById(R.id.ads_lay);
    }

    public static WebviewBinding inflate(LayoutInflater inflater) {
        // Throws ClassCastException if the layout's root is not a LinearLayout; views absent from
        // the layout stay null.
        return new WebviewBinding((LinearLayout) inflater.inflate(R.layout.webview_page, null, false));
    }
}
