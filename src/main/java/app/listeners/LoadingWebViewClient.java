/*
 * WebView client that passes every link the page tries to follow to CalendarUtils.openCustomTab
 * instead of loading it in place. It shows a progress dialog while a page loads and reveals the
 * given layout once loading ends.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.callbacks.CalendarUtils;

import maraige_service.ActivityNumberReg;

public class LoadingWebViewClient extends WebViewClient {

    public final ActivityNumberReg activity;
    public final LinearLayout layout;

    public LoadingWebViewClient(ActivityNumberReg activity, LinearLayout l) {
        this.activity = activity;
        layout = l;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            CalendarUtils.openCustomTab(activity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells the WebView the URL is handled, so the view never navigates itself;
        // a failed custom-tab launch is only logged.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        CalendarUtils.showProgressDialog(activity, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            // The dialog is reached through the static CalendarUtils.progressDialog field, and any
            // exception here, such as a null field, is swallowed so the layout is still shown.
            CalendarUtils.progressDialog.dismiss();
        } catch (Exception ignored) {

        }
        layout.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Load errors are ignored.
    }
}
