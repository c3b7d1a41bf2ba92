/*
 * A ViewPager that catches an IllegalArgumentException thrown during normal touch interception and
 * reports that it did not intercept, instead of letting the exception escape.
 */
package brinoria.matrimony_lib.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class Mat_ViewPager extends ViewPager {

    public Mat_ViewPager(Context context) {
        super(context);
    }

    public Mat_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child views, so only paging for that event
            // is skipped.
            return false;
        }
    }
}
