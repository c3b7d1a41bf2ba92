/*
 * Hosts a scrollable child inside a ViewPager2 page. It decides whether a drag along the pager's
 * axis goes to the child or to the pager. On each intercepted event it finds the nearest ancestor
 * ViewPager2. If the first child can scroll either way along that pager's axis, it blocks ancestor
 * interception on touch-down. On the first move beyond the touch slop it hands the gesture to the
 * child or to the pager. It returns the inherited intercept result and only steers its ancestors.
 */
package brinoria.jobs.career.jobslibrary.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class NestedScrollableHost extends FrameLayout {
    /**
     * Touch-down position in this view's coordinates, used as the origin for move deltas.
     */
    public float initialX;
    public float initialY;

    /**
     * Scaled slop in pixels from ViewConfiguration; a move must exceed it before any decision is
     * made.
     */
    public final int touchSlop;

    /**
     * Only the first child is checked; any further children are ignored.
     */
    private final View getChild() {
        return this.getChildCount() > 0 ? this.getChildAt(0) : null;
    }

    public final boolean canScroll(float delta, int direction) {
        // A positive finger delta reveals earlier content, so it maps to direction -1. For
        // example, delta 12.5 gives -1.
        int scrollDirection = -(int) Math.signum(delta);

        switch (direction) {
            case 0:
                // Horizontal orientation
                View horizontalChild = this.getChild();
                return horizontalChild != null ? horizontalChild.canScrollHorizontally(scrollDirection) : false;
            case 1:
                // Vertical orientation
                View verticalChild = this.getChild();
                return verticalChild != null ? verticalChild.canScrollVertically(scrollDirection) : false;
            default:
                // Only the ViewPager2 orientation values 0 (horizontal) and 1 (vertical) are
                // accepted.
                throw new IllegalArgumentException();
        }
    }

    // Walks up the view hierarchy to the nearest enclosing ViewPager2
    private final ViewPager2 getParentViewPager() {
        ViewParent parent = this.getParent();
        View view;
        if (parent instanceof View) {
            view = (View) parent;
        } else {
            view = null;
        }

        while (view != null && !(view instanceof ViewPager2)) {
            ViewParent nextParent = view.getParent();
            if (nextParent instanceof View)
                view = (View) nextParent;
            else
                view = null;
        }

        // Returns null when no ancestor is a ViewPager2, which leaves every event to the default
        // handling.
        return view instanceof ViewPager2 ? (ViewPager2) view : null;

    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        ViewPager2 parentViewPager = this.getParentViewPager();
        if (parentViewPager != null) {
            int orientation = parentViewPager.getOrientation();
            if (this.canScroll(-1.0F, orientation) || this.canScroll(1.0F, orientation)) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    this.initialX = e.getX();
                    this.initialY = e.getY();
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    float dX = e.getX() - this.initialX;
                    float dY = e.getY() - this.initialY;
                    int xOrY;
                    // xOrY is 1 for a horizontal pager and 0 for a vertical one.
                    if (orientation == 0) {
                        xOrY = 1;
                    } else {
                        xOrY = 0;
                    }

                    // Halving movement along the pager's axis means that axis wins only when it is
                    // more than twice the other. Example with a horizontal pager, slop 8, dX 20
                    // and dY 6: scaledDx 10, scaledDy 6. The move passes the slop and counts as
                    // horizontal. If the child cannot scroll back, the pager may take over.
                    float scaledDx = Math.abs(dX) * (xOrY != 0 ? 0.5F : 1.0F);
                    float scaledDy = Math.abs(dY) * (xOrY != 0 ? 1.0F : 0.5F);
                    float slop = this.touchSlop;
                    if (scaledDx > slop || scaledDy > slop) {
                        // A gesture across the pager's orientation is left to the parent
                        if (xOrY == (scaledDy > scaledDx ? 1 : 0)) {
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (this.canScroll(xOrY == 0 ? dY : dX, orientation)) {
                            this.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(e);
    }

    public NestedScrollableHost(Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
    }

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
    }
}
