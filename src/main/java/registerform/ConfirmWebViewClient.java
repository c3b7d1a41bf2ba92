/*
 * Keeps links in the confirm dialog's web text out of the dialog: each one is sent to the system
 * as a view intent.
 */
package registerform;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/** The confirm dialog's text: a link in it opens outside the dialog. */
public final class ConfirmWebViewClient extends WebViewClient {
    private final Employer_Company_Register activity;

    public ConfirmWebViewClient(Employer_Company_Register activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            // If no app can open the link, the exception is caught and printed.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString())));
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returning true stops the WebView loading the link itself, even when nothing opened it.
        return true;
    }
}
