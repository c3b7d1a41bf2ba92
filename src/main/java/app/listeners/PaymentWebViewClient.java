package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callbacks.CalendarUtils;

import maraige_service.ActivityMarriageServiceAdd;
import brinoria.marriage_service_library.java.MarriageServiceActivityPayment;

/**
 * Shows a progress dialog while each page loads. Every clicked link is sent either to
 * MarriageServiceActivityPayment or to a custom tab.
 */
public class PaymentWebViewClient extends WebViewClient {
    public final ActivityMarriageServiceAdd activity;

    public PaymentWebViewClient(ActivityMarriageServiceAdd activity) {
        this.activity=activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
    }
    @Override
    public void onPageFinished(WebView view, String url) {

        try {
            // Any exception from dismissing the dialog is ignored, so page completion still
            // reaches super.
            CalendarUtils.progressDialog.dismiss();
        } catch (Exception e) {
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            CalendarUtils.showProgressDialog(activity, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        } catch (Exception e) {
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Plan-view links open MarriageServiceActivityPayment and pass the full URL as "paymentUrl". All other
        // links open in a custom tab.
        if (url.contains("calender_service/services/api/viewplan.php")) {

            Intent viewIntent = new Intent(activity, MarriageServiceActivityPayment.class);
            viewIntent.putExtra("paymentUrl",url+"");
            activity.startActivity(viewIntent);

        } else {

            try {
                CalendarUtils.openCustomTab(activity, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returning true means the WebView itself never loads a clicked link.
        return true;

    }

}
