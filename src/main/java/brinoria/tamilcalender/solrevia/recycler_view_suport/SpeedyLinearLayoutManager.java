/*
 * Linear layout manager whose smooth scrolls run through SpeedyScroller, which moves at 25
 * milliseconds per inch of travel. Plain scrolls, measuring and layout keep the
 * LinearLayoutManager behaviour.
 */
package brinoria.tamilcalender.solrevia.recycler_view_suport;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedyLinearLayoutManager extends LinearLayoutManager {
    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * This four-argument signature is the constructor RecyclerView calls when a layout manager is
     * named in an XML layout.
     */
    public SpeedyLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(state, "state");
        Context context = recyclerView.getContext();
        // Every smooth scroll gets a new scroller aimed at the requested position.
        RecyclerView.SmoothScroller slowSmoothScroller = new SpeedyScroller(context);
        slowSmoothScroller.setTargetPosition(position);
        startSmoothScroll(slowSmoothScroller);
    }
}
