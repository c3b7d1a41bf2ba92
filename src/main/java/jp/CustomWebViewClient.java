/*
 * Sends every link that a notice page's web view tries to follow out to another app instead of
 * loading it inside the page.
 */
package jp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A notice page's links open outside the page (dialer, browser). */
public class CustomWebViewClient extends WebViewClient {
    public final Activity activity;

    public CustomWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // "tel:" links open the dialer; any other address goes out as a view intent. If no app
            // can handle it, the exception is printed and nothing opens.
            activity.startActivity(new Intent(url.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returning true stops the web view from loading the address itself, even when no app was
        // found.
        return true;
    }
}
