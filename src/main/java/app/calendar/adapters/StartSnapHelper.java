package app.calendar.adapters;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import g.x.b.q_2;
import g.x.b.s_2;
import g.x.b.t_2;
import g.x.b.u_2;

public class StartSnapHelper extends q_2 {

    public u_2 verticalHelper;
    public u_2 horizontalHelper;

    @Override
    public int[] b(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Each axis gets a nonzero offset only when the layout manager's e() or f() check passes;
        // otherwise it stays 0.
        int[] out = new int[2];
        if (layoutManager.e()) {
            // Helpers are created on first use and kept; b and d share the same instances.
            if (horizontalHelper == null) {
                horizontalHelper = new s_2(layoutManager);
            }
            out[0] = horizontalHelper.e(targetView) - horizontalHelper.k();
        } else {
            out[0] = 0;
        }

        if (layoutManager.f()) {
            if (verticalHelper == null) {
                verticalHelper = new t_2(layoutManager);
            }
            out[1] = verticalHelper.e(targetView) - verticalHelper.k();
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public View d(RecyclerView.LayoutManager layoutManager) {

        if (layoutManager instanceof LinearLayoutManager) {
            u_2 helper;
            if (layoutManager.e()) {
                if (horizontalHelper == null) {
                    horizontalHelper = new s_2(layoutManager);
                }
                helper = horizontalHelper;
            } else {
                if (verticalHelper == null) {
                    verticalHelper = new t_2(layoutManager);
                }
                helper = verticalHelper;
            }
            return findStartView(layoutManager, helper);
        } else {
            return super.d(layoutManager);
        }
    }

    @Override
    public void a(RecyclerView recyclerView) {

        super.a(recyclerView);
    }

    public final View findStartView(RecyclerView.LayoutManager layoutManager, u_2 boundsHelper) {
        // Only linear layout managers snap to the start view
        if (!(layoutManager instanceof LinearLayoutManager))
            return super.d(layoutManager);

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisiblePosition = linearLayoutManager.j1();

        // With I() = 10, k1() == 9 makes this true and the method returns null.
        boolean isLastView = (linearLayoutManager.k1() == layoutManager.I() - 1);

        if (firstVisiblePosition == RecyclerView.NO_POSITION || isLastView)
            return null;


        // With c() = 101, half is 50 by integer division, so b() of 50 picks firstView and 49
        // picks the next view; b() of 0 never picks it.
        View firstView = layoutManager.t(firstVisiblePosition);
        // Snap to the first view while at least half of it is shown
        if (boundsHelper.b(firstView) >= boundsHelper.c(firstView) / 2 && boundsHelper.b(firstView) > 0) {
            return firstView;
        } else if (linearLayoutManager.k1() == layoutManager.I() - 1) {
            return null;
        } else {
            // Otherwise snap to the next view
            return layoutManager.t(firstVisiblePosition + 1);
        }
    }
}
