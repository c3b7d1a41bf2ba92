/*
 * Runs after a PDF download to open the file in an external viewer and then close the download
 * progress dialog. filePaths[0] holds the downloaded file path; an empty string skips the viewer
 * but the dialog is still dismissed.
 */
package app.quadevik;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.brinoria.mirelia.WebDetails;

import java.io.File;
import java.util.Objects;

public final class OpenPdfRunnable implements Runnable {
    public final WebDetails.DownloadHandler owner;
    /**
     * Only element 0 is read.
     */
    public final String[] filePaths;
    public final ProgressDialog progressDialog;

    @Override
    public final void run() {
        WebDetails.DownloadHandler handler = this.owner;
        String[] paths = this.filePaths;
        ProgressDialog progressDialog = this.progressDialog;
        // This throws NullPointerException before any UI work if no handler was given.
        Objects.requireNonNull(handler);
        System.out.println("onPostExecute");
        // Open the downloaded file in an external PDF viewer
        if (!paths[0].equals("")) {
            // getUriForFile needs a FileProvider registered under "<package>.provider" whose paths
            // cover this file; otherwise it throws IllegalArgumentException.
            Uri photoURI = FileProvider.getUriForFile(handler.activity, handler.activity.getPackageName() + ".provider", new File(paths[0]));
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(photoURI, "application/pdf");
            // FLAG_GRANT_READ_URI_PERMISSION lets the viewer read the
            // content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                handler.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // With no viewer installed, the failure is only logged and the dialog is still
                // dismissed below.
                System.out.println("No app available to open the PDF");
            }
        }
        progressDialog.dismiss();
    }

    public OpenPdfRunnable(WebDetails.DownloadHandler owner, String[] filePaths, ProgressDialog progressDialog) {
        this.owner = owner;
        this.filePaths = filePaths;
        this.progressDialog = progressDialog;
    }
}
