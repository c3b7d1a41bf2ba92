/*
 * Forwards every scroll position change to one optional listener, so a screen can react to
 * scrolling without subclassing.
 */
package brinoria.book.store.library.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener of each scroll, so the home page can load more at the end.
 */
public class BrinoriaBookStore_ScrollViewExt extends ScrollView {
    /**
     * Holds at most one listener; setting another replaces it, and null turns notification off.
     */
    public ScrollViewListener scrollViewListener;

    public interface ScrollViewListener {
        void onScrollChanged(BrinoriaBookStore_ScrollViewExt scrollView, int x, int y, int oldx, int oldy);
    }

    public BrinoriaBookStore_ScrollViewExt(Context context) {
        super(context);
    }

    public BrinoriaBookStore_ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so the view's own scroll handling is done before the listener sees the
        // new position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
