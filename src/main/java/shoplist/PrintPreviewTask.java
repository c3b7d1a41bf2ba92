package shoplist;

import java.io.File;

import app.callbacks.PrintAdapterHandler;

/**
 * What the PDF of a shopping-list preview is for: the screen that shares it and the file it is
 * written to.
 */
public class PrintPreviewTask implements PrintAdapterHandler.PrintTarget {
    public final Preview_Activity activity;
    public final File file;

    public PrintPreviewTask(Preview_Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }
}
