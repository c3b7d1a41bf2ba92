/*
 * Linear layout manager that runs its smooth scrolls through a PositionScroller, with a fresh
 * scroller aimed at the requested position for each call.
 */
package brinoria.tamilcalender.solrevia.recycler_view_suport;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import scrolling.PositionScroller;

public final class YourLayoutManager extends LinearLayoutManager {
    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(state, "state");
        Context context = recyclerView.getContext();
        RecyclerView.SmoothScroller linearSmoothScroller = new PositionScroller(context);
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * Passes a null context to LinearLayoutManager. The constructor is protected and the class is
     * final, so only code in this package can create one.
     */
    protected YourLayoutManager() {
        super(null);
    }
}
