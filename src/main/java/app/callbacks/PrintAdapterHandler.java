/*
 * Drives a PrintDocumentAdapter to write a document into a file, acting as the invocation handler
 * for runtime-built proxies of the adapter's result callbacks. When onLayoutFinished arrives, it
 * builds a WriteResultCallback proxy backed by this same handler, opens the file and asks the
 * adapter to write every page. onWriteFinished or onWriteFailed closes the descriptor and, when a
 * target is set, dismisses the shared loading dialog. On a finished write, it also offers the
 * target's file as a PDF through a share chooser.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import com.android.dx.stock.ProxyBuilder;

import shoplist.PrintPreviewTask;

public class PrintAdapterHandler implements InvocationHandler {
    /**
     * A4 colour print attributes without margins
     */
    public final PrintAttributes printAttributes;
    /**
     * Adapter that writes the document
     */
    public PrintDocumentAdapter adapter;
    /**
     * File the document is written to
     */
    public File file;
    public Context context;
    /**
     * Null unless set from outside. While null, write results only close the descriptor.
     */
    public PrintTarget target;
    /**
     * Descriptor of file, held open until the write ends
     */
    private ParcelFileDescriptor descriptor;


    public PrintAdapterHandler(Context context, PrintDocumentAdapter adapter, File file) {
        // The attributes are fixed: ISO A4, colour, 300 by 300 dpi resolution and no minimum
        // margins.
        printAttributes = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).setColorMode(PrintAttributes.COLOR_MODE_COLOR).setResolution(new PrintAttributes.Resolution("1", "Foo", 300, 300)).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        this.context = context;
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IOException {
        if (method != null && "onLayoutFinished".equals(method.getName())) {
            // The write callback is a runtime-generated subclass whose calls come back into this
            // same invoke method; that is how onWriteFinished and onWriteFailed reach the branches
            // below. The generated classes are cached in the app-private dex-cache directory.
            PrintDocumentAdapter.WriteResultCallback proxy2 = ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback.class)
                    .dexCache(context.getDir("dex-cache", Context.MODE_PRIVATE))
                    .handler(this)
                    .build();
            // Any descriptor left from an earlier layout pass is closed first, so repeated layouts
            // do not leave files open.
            closeDescriptor();
            // Without MODE_CREATE, a missing file throws FileNotFoundException out of invoke. The
            // descriptor stays open until a write result arrives.
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
            // The cancellation signal is null, so this write cannot be cancelled from here.
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, null, proxy2);
        } else if (method != null && "onWriteFinished".equals(method.getName())) {
            closeDescriptor();
            if (target != null) {
                // The target must be a PrintPreviewTask; any other PrintTarget fails this cast
                // with ClassCastException. The shared file is read from task.file.
                PrintPreviewTask task = (PrintPreviewTask) target;
                CalendarUtils.loadingDialog.dismiss();
                // Share the written PDF
                Uri uri = Uri.fromFile(task.file);
                // A SEND intent of type application/pdf carries the file URI as the stream extra,
                // plus fixed subject and body texts, and is wrapped in a chooser titled "Share".
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("application/pdf");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.putExtra("android.intent.extra.SUBJECT",
                        "\u0bae\u0bbe\u0ba4\u0bbf\u0bb0\u0bbf \u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf");
                intent.putExtra("android.intent.extra.TEXT",
                        "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0bae\u0bb3\u0bbf\u0b95\u0bc8 \u0baa\u0b9f\u0bcd\u0b9f\u0bbf\u0baf\u0bb2\u0bc8 \u0b9a\u0bc7\u0bae\u0bbf\u0ba4\u0bcd\u0ba4\u0bc1\u0bb5\u0bc8\u0ba4\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3, \u0baa\u0b95\u0bbf\u0bb0 \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf \u0baa\u0bb1\u0bcd\u0bb1\u0bbf\u0baf(Tamil Calendar) \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0b87\u0bb2\u0bb5\u0b9a\u0bae\u0bbe\u0b95 \u0baa\u0bc6\u0bb1 \u0b95\u0bc0\u0bb4\u0bcd\u0b95\u0bcd\u0b95\u0ba3\u0bcd\u0b9f \u0bb2\u0bbf\u0b99\u0bcd\u0b95\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd\nhttps://calendar-app.example/share");
                task.activity.startActivity(Intent.createChooser(intent, "Share"));
                // invoke returns null on every path, which suits the void callback methods it
                // stands in for.
                return null;
            }
        } else if (method != null && "onWriteFailed".equals(method.getName())) {
            closeDescriptor();
            // Without a target, a failed write is only logged by closing the descriptor. Nothing
            // is shown to the user.
            if (target != null) {
                System.out.println("dir==   onWriteFailed");
                CalendarUtils.loadingDialog.dismiss();
            }
        }
        return null;
    }

    /**
     * Closes the descriptor and sets it to null, ignoring close errors. It does nothing when no
     * descriptor is open, so every branch can call it safely.
     */
    private void closeDescriptor() {
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            descriptor = null;
        }
    }


    /**
     * Marker type with no members. Setting target enables the dialog and share steps, and invoke
     * casts the target to PrintPreviewTask.
     */
    public interface PrintTarget {
    }
}
