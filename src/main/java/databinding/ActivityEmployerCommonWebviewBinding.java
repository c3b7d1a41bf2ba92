/*
 * Inflates the employer web page layout without a parent and finds its WebView once by id. The
 * WebView stays private and is reached through getWebView, while root is the view the screen
 * shows.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import brinoria.jobs.career.jobslibrary.R;

/** The views of the jobs library's activity_employer_common_webview layout (the employer's plans page). */
public final class ActivityEmployerCommonWebviewBinding {
    public final View root;
    private final WebView webView;

    ActivityEmployerCommonWebviewBinding(View root) {
        this.root = root;
        // This is null if the layout has no view with the webView id.
        webView = root.findViewById(R.id.webView);
    }

    public static ActivityEmployerCommonWebviewBinding inflate(LayoutInflater inflater) {
        return new ActivityEmployerCommonWebviewBinding(inflater.inflate(R.layout.activity_employer_common_webview, null, false));
    }

    public WebView getWebView() {
        return webView;
    }
}
