/*
 * Ties a ProgressBar's visibility to a WebView's page-load callbacks and cancels navigation to
 * other URLs.
 */
package brinoria.marriage_service_library.java;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

// Shows the progress bar while a page loads and blocks navigation away from the loaded page.
public final class ProgressWebViewClient extends WebViewClient {
    private final ProgressBar progressBar;

    public ProgressWebViewClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true for every URL cancels links and redirects, and loadUrl calls made by the
        // app do not pass through this method.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageFinished(view, url);
        // Hiding happens only once a page reports that it has finished, so the bar stays visible
        // until then.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageStarted(view, url, favicon);
        // Every page start, including a reload, makes the bar visible again.
        progressBar.setVisibility(View.VISIBLE);
    }
}
