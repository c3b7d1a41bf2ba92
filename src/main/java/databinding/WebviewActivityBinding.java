/*
 * Inflates the webview_activity layout detached and keeps its WebView and the loading bar layout,
 * so the screen can load a page and show or hide the bar through these fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import brinoria.tamilcalender.R;

/**
 * The views of the webview_activity layout (a page in a WebView over a loading bar).
 */
public final class WebviewActivityBinding {
    public final RelativeLayout rootView;
    public final WebView web;
    public final LinearLayout progress;

    /**
     * Package-private, so outside code gets an instance only through inflate.
     */
    WebviewActivityBinding(RelativeLayout root) {
        this.rootView = root;
        web = root.findViewById(R.id.web);
        progress = root.findViewById(R.id.progress);
    }

    public static WebviewActivityBinding inflate(LayoutInflater inflater) {
        return new WebviewActivityBinding((RelativeLayout) inflater.inflate(R.layout.webview_activity, null, false));
    }
}
