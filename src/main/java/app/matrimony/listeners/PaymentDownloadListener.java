/*
 * WebView download callback that passes the download URL to whatever app handles ACTION_VIEW for
 * it; the user agent, content disposition, MIME type and length are ignored.
 */
package app.matrimony.listeners;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import brinoria.matrimony_lib.Mat_Payment_Details;

/** Handles downloads in Mat_Payment_Details by sending the URL out in an ACTION_VIEW intent. */
public final class PaymentDownloadListener implements DownloadListener {
    public final Mat_Payment_Details paymentDetails;

    public PaymentDownloadListener(Mat_Payment_Details paymentDetails) { this.paymentDetails = paymentDetails; }

    @Override public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                          String mimetype, long contentLength) {
        // The WebView's context starts the activity, and if no app can handle the URL
        // startActivity throws ActivityNotFoundException.
        paymentDetails.webView.getContext()
                .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
