/*
 * Handles a WebView download by building a DownloadManager request and enqueuing it. It then shows
 * the page loader and registers a DownloadCompleteReceiver that gets the download's id, the
 * manager and the activity.
 */
package webview;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import androidx.core.content.ContextCompat;

import brinoria.jobs.career.jobslibrary.employer.activity.DownloadCompleteReceiver;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Common_Webview_Activity;
import utils.WebViewUtils;

/**
 * A file the plans page offers (an invoice, say) downloads into Downloads through the system's
 * download manager; the receiver tells when it is done.
 */
public final class FileDownloadListener implements DownloadListener {
    public final Employer_Common_Webview_Activity activity;

    public FileDownloadListener(Employer_Common_Webview_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The name comes from the Content-Disposition header, the URL and the MIME type, and it is
        // used for both the title and the saved file.
        String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        // Sends the WebView's user agent so the server sees the same client that offered the file.
        request.addRequestHeader("User-Agent", userAgent);
        request.setTitle(name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id lets the receiver pick out this download among all
        // ACTION_DOWNLOAD_COMPLETE broadcasts.
        long id = manager.enqueue(request);
        WebViewUtils.showLoader(activity);
        // A new receiver is registered for each download. The completion broadcast comes from the
        // download manager, not from this app, so the receiver must be exported.
        ContextCompat.registerReceiver(activity, new DownloadCompleteReceiver(id, manager, activity),
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
    }
}
