/*
 * Shows a blocking full-screen loading dialog while the WebView loads a page and dismisses it when
 * the page finishes. onPageStarted has showLoadingDialog run on the activity's UI thread, and
 * onPageFinished dismisses whatever dialog Constants.loadingDialog currently holds. Because that
 * dialog lives in a shared static field, each page start replaces the dialog in that field and
 * each page finish closes whatever the field then holds.
 */
package solrevia.user_register;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import brinoria.tamilcalender.R;

import kotlin.jvm.internal.Intrinsics;

import my.Constants;

public final class LoadUrlWebViewClient extends WebViewClient {
    final ActivityLoadUrl activity;

    public LoadUrlWebViewClient(ActivityLoadUrl activityLoadUrl) {
        this.activity = activityLoadUrl;
    }

    // Shows a full-screen loading dialog that cannot be dismissed by the user.
    private static final void showLoadingDialog(ActivityLoadUrl activityLoadUrl) {
        Intrinsics.checkNotNullParameter(activityLoadUrl, "this$0");
        // Once the activity is finishing, no dialog is built or shown over the closing window.
        if (activityLoadUrl.isFinishing()) {
            return;
        }
        LayoutInflater layoutInflaterFrom = activityLoadUrl.getLayoutInflater();
        View view = layoutInflaterFrom.inflate(R.layout.loading_dialog, null);
        // A dialog still showing from an earlier page start is dismissed before it is replaced.
        Dialog previous = Constants.loadingDialog;
        if (previous != null && previous.isShowing()) {
            try {
                previous.dismiss();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        // The new dialog is stored in the shared field first, and the content view, both cancel
        // settings and show are then applied to it by reading that field again.
        Constants.loadingDialog = new Dialog(activityLoadUrl, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        Dialog dialog = Constants.loadingDialog;
        Intrinsics.checkNotNull(dialog);
        dialog.setContentView(view);
        Dialog dialog2 = Constants.loadingDialog;
        Intrinsics.checkNotNull(dialog2);
        dialog2.setCanceledOnTouchOutside(false);
        Dialog dialog3 = Constants.loadingDialog;
        Intrinsics.checkNotNull(dialog3);
        dialog3.setCancelable(false);
        Dialog dialog4 = Constants.loadingDialog;
        Intrinsics.checkNotNull(dialog4);
        dialog4.show();
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            Dialog dialog = Constants.loadingDialog;
            // With no dialog, or one that is already hidden, nothing is dismissed; errors from
            // dismiss are printed and the outer catch swallows any other exception, so
            // super.onPageFinished still runs.
            if (dialog != null && dialog.isShowing()) {
                try {
                    Dialog dialog2 = Constants.loadingDialog;
                    Intrinsics.checkNotNull(dialog2);
                    dialog2.dismiss();
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
        } catch (Exception unused) {
        }
        super.onPageFinished(webView, url);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        // runOnUiThread runs the dialog code on the activity's main thread, immediately if the
        // call is already there and otherwise by posting it, and the super call does not wait for
        // it.
        this.activity.runOnUiThread(() -> showLoadingDialog(this.activity));
        super.onPageStarted(webView, url, bitmap);
    }
}
