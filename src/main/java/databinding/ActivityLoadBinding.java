/*
 * Wraps the activity_load tree and finds its WebView once by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import brinoria.tamilcalender.R;

/**
 * The views of the activity_load layout (a page in a WebView).
 */
public final class ActivityLoadBinding {
    public final View root;
    /**
     * Holds the same object as root, so either name reaches the tree.
     */
    public final View rootView;
    public final WebView webView;

    ActivityLoadBinding(View root) {
        this.root = root;
        this.rootView = root;
        webView = root.findViewById(R.id.webView);
    }

    public static ActivityLoadBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the caller attaches root.
        return new ActivityLoadBinding(inflater.inflate(R.layout.activity_load, null, false));
    }
}
