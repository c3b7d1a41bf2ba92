/*
 * print drives the adapter itself in the print framework's order: onStart, then onLayout, then
 * onWrite from inside the layout callback, then onFinish once writing ends. A run that reaches
 * writing opens its own file descriptor and closes it before reporting.
 */
package app.calculator.listeners;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.IOException;

/**
 * Prints a PrintDocumentAdapter (a WebView's page, say) into a PDF file without the system print
 * dialog: lays it out on A4 and writes all its pages to the file, then tells the callback. A
 * page that gives no adapter fails at once.
 */
public class PdfPrinter {
    public interface PrintCallback {
        void onSuccess();

        void onFailure();
    }

    public final Context context;
    public final PrintDocumentAdapter adapter;
    /**
     * The file is created if missing and truncated before each write, so earlier content is
     * replaced.
     */
    public final File file;

    public PdfPrinter(Context context, PrintDocumentAdapter adapter, File file) {
        this.context = context;
        this.adapter = adapter;
        this.file = file;
    }

    public void print(final PrintCallback callback) {
        if (adapter == null) {
            // the page gave nothing to print
            callback.onFailure();
            return;
        }
        // A4 at 600 by 600 dpi with no margins; the two "pdf" strings are only the resolution's
        // required id and label.
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        // The adapter expects onStart before its first onLayout.
        adapter.onStart();
        // Null old attributes mark this as the first layout; the trailing null passes no extras
        // Bundle.
        adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                try {
                    final ParcelFileDescriptor output = ParcelFileDescriptor.open(file,
                            ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
                    // ALL_PAGES asks for every page, whatever count the layout info reports.
                    adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                            new PrintDocumentAdapter.WriteResultCallback() {
                                @Override
                                public void onWriteFinished(PageRange[] pages) {
                                    // The descriptor is closed before the callback runs, so the
                                    // caller can open the file as soon as it hears of success.
                                    closeQuietly(output);
                                    adapter.onFinish();
                                    callback.onSuccess();
                                }

                                @Override
                                public void onWriteFailed(CharSequence error) {
                                    closeQuietly(output);
                                    adapter.onFinish();
                                    callback.onFailure();
                                }
                            });
                } catch (IOException e) {
                    callback.onFailure();
                }
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                // No descriptor is open yet at this point, so there is nothing to close.
                callback.onFailure();
            }
        }, null);
    }

    /**
     * A failing close is ignored, since the write callback has already decided the outcome.
     */
    private static void closeQuietly(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException ignored) {
        }
    }
}
