/*
 * A plain WebView with no extra behaviour; its constructors cover creation in code and inflation
 * from XML attributes.
 */
package brinoria.book.store.library.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Shows a book's HTML description.
 */
public class BrinoriaBookStore_RichEditor extends WebView {

    public BrinoriaBookStore_RichEditor(Context context) {
        super(context);
    }

    public BrinoriaBookStore_RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
