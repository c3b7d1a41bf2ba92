/*
 * Wraps a ViewPager that fills the frame and can step through its pages on a timer. The owner sets
 * the adapter and turns cycling on. startAutoCycle, or attaching to a window, posts the next
 * runnable, which advances one page and reposts itself every four seconds until cycling is off,
 * the adapter is empty or the view is detached.
 */
package brinoria.matrimony_lib.SliderView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * An image slider: a pager filled by a SliderViewAdapter, moved page by page by its owner.
 */
public class SliderView extends FrameLayout {

    private final ViewPager pager;
    /**
     * Bound to the main looper, so page changes from the timer run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoCycle;
    private SliderAnimations animation = SliderAnimations.SIMPLETRANSFORMATION;

    /** Auto cycling: the next page every four seconds, round to the first. */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the cycle; startAutoCycle must post again to resume
            // it.
            if (!autoCycle || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
                return;
            }
            // Wraps to the first page: with 3 pages, page 2 moves to 0.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount(), true);
            handler.postDelayed(this, 4000L);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // A generated id gives the pager a view id of its own for state saving, apart from any id
        // in the layout.
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        pager.setAdapter(adapter);
    }

    public int getCurrentPagePosition() {
        return pager.getCurrentItem();
    }

    public void setCurrentPagePosition(int position) {
        pager.setCurrentItem(position);
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        this.animation = animation;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        // Turning cycling on posts nothing; startAutoCycle or the next attach does that.
        if (!autoCycle) {
            handler.removeCallbacks(next);
        }
    }

    public void startAutoCycle() {
        // Removing first leaves at most one step pending, so repeated calls don't speed up the
        // cycle.
        handler.removeCallbacks(next);
        if (autoCycle) {
            handler.postDelayed(next, 4000L);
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
        // Cancels the pending step so the timer does not run on a detached view.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
