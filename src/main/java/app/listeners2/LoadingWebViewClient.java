/*
 * WebViewClient that shows a progress dialog from CalendarUtils while a page loads and reveals the
 * given layout when loading finishes. Every link the user follows goes to
 * CalendarUtils.openCustomTab instead of loading inside the WebView.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.callbacks.CalendarUtils;

import sytaria.num_reg;

public class LoadingWebViewClient extends WebViewClient {

    public final LinearLayout layout;
    public final num_reg activity;

    public LoadingWebViewClient(num_reg activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    // Every link is opened outside the WebView.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            CalendarUtils.openCustomTab(activity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true stops the WebView from loading the URL itself, even when opening the tab
        // throws.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Any exception from dismissing the static CalendarUtils.progressDialog is swallowed, so
        // the layout below is still made visible.
        try {
            CalendarUtils.progressDialog.dismiss();
        } catch (Exception e) {
        }

        layout.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A new progress dialog is shown each time a page starts; onPageFinished dismisses
        // whatever CalendarUtils.progressDialog holds.
        CalendarUtils.showProgressDialog(activity, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        super.onPageStarted(view, url, favicon);
    }

}
