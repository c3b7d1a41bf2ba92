/*
 * Keeps navigation inside the same WebView: each link that would leave the page is printed and
 * reloaded in place. Page start and finish callbacks pass through unchanged, except that a null
 * url becomes the text "null".
 */
package brinoria.pdf.store.library;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageClient extends WebViewClient {
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view,  "" + url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, "" + url, favicon);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        System.out.println("redirect url : "+url);
        // Returning true after loading in this view stops the system from handing the link to
        // another app.
        view.loadUrl(url);
        return true;
    }



}
