/*
 * Receives the PDF printer's result. On success, after a 500 ms delay on the given handler, it
 * dismisses the progress dialog, searches the app's files directory tree for fileName and offers
 * that file through a share chooser. Not finding the file is treated like a failed print: the
 * progress is dismissed and a retry toast is shown.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;

import app.calculator.listeners.PdfPrinter;
import utils.AppUtils;

/**
 * The end of a market rates page printed to PDF: shares the file (found by its name under the
 * app's files) half a second later and closes the progress dialog; a failed print says so.
 */
public class PdfShareCallback implements PdfPrinter.PrintCallback {
    public final Handler handler;
    public final Activity activity;
    public final String fileName;

    public PdfShareCallback(Handler handler, Activity activity, String fileName) {
        this.handler = handler;
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess() {
        handler.postDelayed(() -> {
            AppUtils.dismissProgress();
            File pdf = find(activity.getFilesDir());
            if (pdf == null) {
                onFailure();
                return;
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_SUBJECT, AppUtils.getStringResource(activity, "tn_market_rates_app_source_name"));
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf));
            activity.startActivity(Intent.createChooser(share, "Share Via"));
        }, 500);
    }

    @Override
    public void onFailure() {
        AppUtils.dismissProgress();
        Toast.makeText(activity, "Sorry please try again...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Depth-first search: each subdirectory is searched where it appears in the listing, and the
     * first file whose name matches wins. listFiles gives null for a directory it cannot list,
     * which simply yields no match there.
     */
    File find(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File found = files[i].isDirectory() ? find(files[i]) : files[i].getName().equals(fileName) ? files[i] : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
