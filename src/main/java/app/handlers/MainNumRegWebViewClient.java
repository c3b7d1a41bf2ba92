/*
 * Adds a progress dialog and link handling to a WebView on Main_num_reg. A dialog is shown from
 * CalendarUtils whenever a page starts loading, and on finish the dialog held in the shared
 * CalendarUtils.progressDialog field is dismissed and the given layout is made visible. Links the
 * page tries to follow are sent to a custom tab rather than loaded in place.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import grocery_store.Main_num_reg;

import app.callbacks.CalendarUtils;

public class MainNumRegWebViewClient extends WebViewClient {
    public final Main_num_reg activity;
    public final LinearLayout layout;
    public MainNumRegWebViewClient(Main_num_reg main_num_reg, LinearLayout layout) {
        this.activity = main_num_reg;
        this.layout = layout;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        CalendarUtils.showProgressDialog(activity, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // Any exception from the dismiss is swallowed so that the layout below is still made
        // visible.
        try {
            CalendarUtils.progressDialog.dismiss();
        } catch (Exception ignored) { }

        layout.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            CalendarUtils.openCustomTab(activity, url);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Returning true stops the WebView from navigating itself once the tab has opened; if
        // opening the tab fails, the WebView loads the link instead.
        return true;
    }
}
