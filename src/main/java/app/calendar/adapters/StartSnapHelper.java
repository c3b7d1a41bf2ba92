package app.calendar.adapters;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;

public class StartSnapHelper extends LinearSnapHelper {

    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Each axis gets a nonzero offset only when the layout manager scrolls along it;
        // otherwise it stays 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            // Helpers are created on first use and kept; both snap methods share the same instances.
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            out[0] = horizontalHelper.getDecoratedStart(targetView) - horizontalHelper.getStartAfterPadding();
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            }
            out[1] = verticalHelper.getDecoratedStart(targetView) - verticalHelper.getStartAfterPadding();
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {

        if (layoutManager instanceof LinearLayoutManager) {
            OrientationHelper helper;
            if (layoutManager.canScrollHorizontally()) {
                if (horizontalHelper == null) {
                    horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
                }
                helper = horizontalHelper;
            } else {
                if (verticalHelper == null) {
                    verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
                }
                helper = verticalHelper;
            }
            return findStartView(layoutManager, helper);
        } else {
            return super.findSnapView(layoutManager);
        }
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {

        super.attachToRecyclerView(recyclerView);
    }

    public final View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper boundsHelper) {
        // Only linear layout managers snap to the start view
        if (!(layoutManager instanceof LinearLayoutManager))
            return super.findSnapView(layoutManager);

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();

        // With 10 items, a last completely visible position of 9 makes this true and the method returns null.
        boolean isLastView = (linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1);

        if (firstVisiblePosition == RecyclerView.NO_POSITION || isLastView)
            return null;


        // With a measurement of 101, half is 50 by integer division, so a decorated end of 50 picks
        // firstView and 49 picks the next view; an end of 0 never picks it.
        View firstView = layoutManager.findViewByPosition(firstVisiblePosition);
        // Snap to the first view while at least half of it is shown
        if (boundsHelper.getDecoratedEnd(firstView) >= boundsHelper.getDecoratedMeasurement(firstView) / 2 && boundsHelper.getDecoratedEnd(firstView) > 0) {
            return firstView;
        } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            return null;
        } else {
            // Otherwise snap to the next view
            return layoutManager.findViewByPosition(firstVisiblePosition + 1);
        }
    }
}
