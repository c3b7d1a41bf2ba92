/*
 * An AppCompatImageView that adds nothing of its own; its two constructors allow building it in
 * code or from a layout file.
 */
package brinoria.book.store.library.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A sample page of a book, shown full size.
 */
public class BrinoriaBookStore_TouchImageView extends AppCompatImageView {

    public BrinoriaBookStore_TouchImageView(Context context) {
        super(context);
    }

    public BrinoriaBookStore_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
