package app.quadevik.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Task to open a downloaded PDF file using an intent.
 */
public final class OpenPdfTask implements Runnable {
    // -- Fields --
    public final PdfListAdapter.PdfDownloadTask task; // Download task whose adapter holds context and preferences
    /**
     * path[0] must not be null, or the equals check in run throws.
     */
    public final String[] filePath; // Array holding one String element representing the file path
    public final ProgressDialog progressDialog; // Dialog to be dismissed after operation completes

    // -- Constructor --
    // Initializes task, filePath and progressDialog.
    public OpenPdfTask(PdfListAdapter.PdfDownloadTask task, String[] filePath, ProgressDialog progressDialog) {
        this.task = task;
        this.filePath = filePath;
        this.progressDialog = progressDialog;
    }

    // -- Main Task Logic --
    // Checks if file path is valid, updates preferences, generates content URI using FileProvider,
    // creates an intent to view the PDF in an external app, and then dismisses the progress dialog.
    @Override
    public final void run() {
        final PdfListAdapter.PdfDownloadTask downloadTask = task;
        final String[] path = filePath;
        final ProgressDialog dialog = progressDialog;

        // Log completion event
        System.out.println("onPostExecute");

        // Proceed only if the file path is not empty
        if (!path[0].equals("")) {
            // Set the view_pdf preference
            downloadTask.owner.prefs.putString3(downloadTask.owner.context, "view_pdf", "yes");

            // Get content URI via FileProvider for the PDF file using string concatenation
            Uri uri = FileProvider.getUriForFile(downloadTask.owner.context, downloadTask.owner.context.getPackageName() + ".provider", new File(path[0]));
            System.out.println("FileProvider : " + uri); // Log the generated URI

            // Create an intent with ACTION_VIEW to open the file
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Set data using the content URI and explicitly specify MIME type for PDF
            intent.setDataAndType(uri, "application/pdf");
            // Grant temporary read permission to the receiving app
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Launch the intent to open the PDF
            try {
                downloadTask.owner.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                System.out.println("No app available to open the PDF");
            }
        }

        // Dismiss the provided progress dialog
        dialog.dismiss();
    }
}
