/*
 * Completes the notiview_Activity1 screen when this handler receives a message; every message
 * triggers the same work. On the UI thread it closes the progress dialog. The webview then shows
 * shareHtml wrapped in a minimal HTML page. If there is nothing to show, it shows a placeholder
 * page with an asset image and a Tamil notice instead, and hides the share control fshare.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import brinoria.tamilcalender.notiview_Activity1;

public class NotiEmptyHandler extends Handler {
    public final notiview_Activity1 activity;
    public final ProgressDialog progressDialog;

    public NotiEmptyHandler(notiview_Activity1 activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void handleMessage(Message message) {
        // runOnUiThread ensures the view updates happen on the main thread even if this Handler's
        // Looper belongs to another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("onPostExecute");
                try {
                    // Exceptions from dismiss are ignored so the page still loads when the dialog
                    // is already gone.
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
                if (activity.shareHtml != null) {
                    // Content of two characters or fewer counts as empty. For example, "[]"
                    // (length 2) gets the placeholder, while "abc" (length 3) is rendered.
                    if (activity.shareHtml.length() > 2) {
                        String summa_value = "<!DOCTYPE html> <html><head> </head> <body ><br>" + activity.shareHtml + "<br><br><br></body></html>";
                        // The encoding is given as utf-8 so non-ASCII text inside shareHtml is
                        // decoded correctly.
                        activity.webview.loadDataWithBaseURL("", summa_value, "text/html", "utf-8", null);
                    } else {
                        activity.webview.loadDataWithBaseURL("", "<!DOCTYPE html> <html><head> </head> <body ><center>\n" +
                                "<img src = 'file:///android_asset/no_files7.webp'/><br>\n" +
                                "<font color = 'black'>தகவல் ஏதும் இல்லை </font>\n" +
                                "</center></body></html>", "text/html", "utf-8", null);
                        activity.fshare.setVisibility(View.GONE);
                    }
                } else {

                    // A null shareHtml takes the same placeholder path as too-short content and
                    // also hides fshare.
                    activity.webview.loadDataWithBaseURL("", "<!DOCTYPE html> <html><head> </head> <body ><center>\n" +
                            "<img src = 'file:///android_asset/no_files7.webp'/><br>\n" +
                            "<font color = 'black'>தகவல் ஏதும் இல்லை </font>\n" +
                            "</center></body></html>", "text/html", "utf-8", null);
                    activity.fshare.setVisibility(View.GONE);

                }
            }
        });
    }
}
