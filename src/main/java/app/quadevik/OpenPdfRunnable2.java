/*
 * Runs after a PDF download. If paths[0] is non-empty, it wraps that file in a FileProvider
 * content URI and asks another app to view it as a PDF. The progress dialog is dismissed whether
 * or not a file was opened.
 */
package app.quadevik;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.brinoria.mirelia.WebDetailsSingle;

import java.io.File;
import java.util.Objects;

public final class OpenPdfRunnable2 implements Runnable {
    public final WebDetailsSingle.PdfDownloadTask holder;
    /**
     * One-element array whose first entry holds the downloaded file path. An empty string means
     * there is nothing to open.
     */
    public final String[] paths;
    public final ProgressDialog dialog;

    public OpenPdfRunnable2(WebDetailsSingle.PdfDownloadTask holder, String[] paths, ProgressDialog dialog) {
        this.holder = holder;
        this.paths = paths;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        WebDetailsSingle.PdfDownloadTask holder = this.holder;
        String[] paths = this.paths;
        ProgressDialog dialog = this.dialog;
        Objects.requireNonNull(holder);
        System.out.println("onPostExecute");
        if (!paths[0].equals("")) {
            Uri uri = FileProvider.getUriForFile(holder.activity,
                    holder.activity.getPackageName() + ".provider", new File(paths[0]));
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uri, "application/pdf");
            // setFlags replaces all existing flags with read permission alone, which lets the
            // viewer read the content URI without file access.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            holder.activity.startActivity(intent);
        }

        dialog.dismiss();
    }
}
