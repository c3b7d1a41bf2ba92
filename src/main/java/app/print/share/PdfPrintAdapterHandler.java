/*
 * Drives a PrintDocumentAdapter to write a PDF into a file by acting as the InvocationHandler
 * behind generated callback proxies. When a proxied onLayoutFinished arrives, it opens the file,
 * builds a WriteResultCallback proxy handled by this same object and asks the adapter to write
 * every page. onWriteFinished or onWriteFailed then closes the descriptor and, if callback is set,
 * either schedules SharePdfRunnable or shows an error toast. The descriptor is kept in a field so
 * that it stays open until the write result arrives.
 */
package app.print.share;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import app.callbacks.CalendarUtils;

import com.android.dx.stock.ProxyBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import market.activity.Market_Material;

public class PdfPrintAdapterHandler implements InvocationHandler {

    public Context context;
    public PrintDocumentAdapter adapter;
    public File pdfFile;
    public PrintCallbackTarget callback;
    /**
     * Letter-size, colour, 300 by 300 dpi and margin-free attributes, built once for each handler.
     */
    public final PrintAttributes printAttributes = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.NA_LETTER).setColorMode(PrintAttributes.COLOR_MODE_COLOR).setResolution(new PrintAttributes.Resolution("1", "Foo", 300, 300)).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
    private ParcelFileDescriptor writeDescriptor;

    /**
     * Close errors are ignored and the field is cleared, so a second call does nothing.
     */
    private void closeDescriptor() {
        if (writeDescriptor != null) {
            try {
                writeDescriptor.close();
            } catch (IOException ignored) {
            }
            writeDescriptor = null;
        }
    }

    public PdfPrintAdapterHandler(Context c, PrintDocumentAdapter d, File f) {
        context = c;
        adapter = d;
        pdfFile = f;
    }

    // Proxied print callbacks: writes the PDF once layout is done, then reports the write result.
    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws IOException {
        // Both write outcomes release the file before the result is passed on.
        if (method != null && ("onWriteFinished".equals(method.getName()) || "onWriteFailed".equals(method.getName()))) {
            closeDescriptor();
        }
        if (method != null && "onLayoutFinished".equals(method.getName())) {
            // The proxy class is generated at runtime and cached in the app's private "dex-cache"
            // directory.
            Object proxy = ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback.class)
                    .dexCache(context.getDir("dex-cache", 0))
                    .handler(this)
                    .build();
            PrintDocumentAdapter.WriteResultCallback callback = (PrintDocumentAdapter.WriteResultCallback) proxy;
            // Any descriptor left from an earlier layout pass is closed before the file is
            // reopened, so repeated layouts do not leave descriptors open.
            closeDescriptor();
            // If the file cannot be opened, the exception propagates out of invoke.
            writeDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE);
            // No cancellation signal is passed, so the write cannot be cancelled from here.
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, writeDescriptor, null, callback);
        } else if (method != null && "onWriteFinished".equals(method.getName()) && callback != null) {
            // The callback must be a Market_Material.PdfWriteCallback, or the cast fails; sharing
            // waits 500 ms on that holder's handler.
            Market_Material.PdfWriteCallback holder = (Market_Material.PdfWriteCallback) callback;
            holder.handler.postDelayed(new SharePdfRunnable(holder), 500L);
        } else if (method != null && "onWriteFailed".equals(method.getName()) && callback != null) {
            CalendarUtils.showCenteredToast(((Market_Material.PdfWriteCallback) callback).activity, "Failed to Create Pdf File, Make sure the Application has necessary Permissions");
        }
        // Null is returned for every method, which fits the void callback methods.
        return null;
    }

    public interface PrintCallbackTarget {

    }
}
