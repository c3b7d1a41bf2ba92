/*
 * Wraps a ViewPager that it creates and adds as its only child, filled through setSliderAdapter.
 * Auto-cycling is driven by one Runnable posted on a main-thread Handler: each run moves one page
 * and reposts itself after scrollTimeMillis. Every start removes pending posts first, so only one
 * cycle is in flight. Cycling starts from startAutoCycle or on attach, and stops when autoCycle is
 * cleared, the view is detached, or an end is reached with wrap-around off.
 */
package brinoria.book.store.library.custom_views.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import brinoria.book.store.library.custom_views.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * The store's image slider: a pager filled by a SliderViewAdapter that can move on by itself
 * every few seconds.
 */
public class SliderView extends FrameLayout {

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoCycle;
    private long scrollTimeMillis = 4000L;
    /**
     * 1 runs backwards; any other value, including the default 0, runs forwards.
     */
    private int autoCycleDirection;
    private boolean infiniteAdapter = true;
    private SliderAnimations animation = SliderAnimations.SIMPLETRANSFORMATION;
    private IndicatorAnimationType indicatorAnimation = IndicatorAnimationType.WORM;

    /** The next page (or the previous one when the direction is 1); past the end it starts over. */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Checked on every run, so clearing autoCycle or emptying the adapter ends the loop
            // without reposting.
            if (!autoCycle || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
                return;
            }
            int count = pager.getAdapter().getCount();
            int step = autoCycleDirection == 1 ? -1 : 1;
            int page = pager.getCurrentItem() + step;
            if (page < 0 || page >= count) {
                // With wrap-around off, returning without reposting stops cycling at the first or
                // last page.
                if (!infiniteAdapter) {
                    return;
                }
                // Example with 5 pages: 4 + 1 = 5 gives (5 + 5) % 5 = 0, and 0 - 1 = -1 gives (-1
                // + 5) % 5 = 4.
                page = (page + count) % count;
            }
            pager.setCurrentItem(page, true);
            handler.postDelayed(this, scrollTimeMillis);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        pager.setAdapter(adapter);
    }

    public int getCurrentPagePosition() {
        return pager.getCurrentItem();
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        this.animation = animation;
    }

    public void setIndicatorAnimation(IndicatorAnimationType indicatorAnimation) {
        this.indicatorAnimation = indicatorAnimation;
    }

    public void setAutoCycleDirection(int direction) {
        this.autoCycleDirection = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        // Example: 3 seconds becomes 3000 ms; the new delay applies from the next post onward.
        this.scrollTimeMillis = seconds * 1000L;
    }

    public void setInfiniteAdapterEnabled(boolean enabled) {
        this.infiniteAdapter = enabled;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        // Turning it on does not start cycling; startAutoCycle or attaching the view does.
        if (!autoCycle) {
            handler.removeCallbacks(next);
        }
    }

    public void startAutoCycle() {
        // Removing first keeps repeated calls from stacking several runnables on the handler.
        handler.removeCallbacks(next);
        if (autoCycle) {
            handler.postDelayed(next, scrollTimeMillis);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycle) {
            startAutoCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so the handler does not keep moving a pager that is no longer on screen.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
