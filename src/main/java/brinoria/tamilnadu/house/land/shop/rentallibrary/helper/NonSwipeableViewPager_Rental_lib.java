/*
 * A ViewPager that ignores every touch gesture, so pages move only through calls such as
 * setCurrentItem. Through reflection it swaps in its own scroller, which makes each page change
 * take 350 ms with a decelerating curve.
 */
package brinoria.tamilnadu.house.land.shop.rentallibrary.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/*
 * ViewPager that ignores swipe gestures and scrolls between pages with a fixed duration.
 */
public final class NonSwipeableViewPager_Rental_lib extends ViewPager {
    public NonSwipeableViewPager_Rental_lib(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewPager keeps its scroller in a private field, so it can only be replaced by
        // reflection. If the lookup or assignment throws, the trace is printed and the pager keeps
        // its default scroller and timing.
        try {
            // Replace the pager's internal scroller with a fixed-duration one
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            declaredField.set(this, new FixedSpeedScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never takes a gesture away from its child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also drops gestures sent to the pager itself, so a swipe never changes
        // the page.
        return false;
    }

    public final class FixedSpeedScroller extends Scroller {
        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration passed in is ignored, so a scroll over one page or several lasts 350
            // ms.
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }
}
