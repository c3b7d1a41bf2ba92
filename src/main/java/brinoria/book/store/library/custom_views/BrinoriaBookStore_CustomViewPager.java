/*
 * Adds no behaviour to ViewPager; its two constructors let it be created in code or inflated from
 * a layout with attributes.
 */
package brinoria.book.store.library.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The store's tab pager (home and categories).
 */
public class BrinoriaBookStore_CustomViewPager extends ViewPager {

    public BrinoriaBookStore_CustomViewPager(Context context) {
        super(context);
    }

    public BrinoriaBookStore_CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
