package scrolling;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** The plain smooth scroller YourLayoutManager scrolls to a position with. */
public class PositionScroller extends LinearSmoothScroller {
    public PositionScroller(Context context) {
        super(context);
    }
}
