/*
 * Load-more callback for the interest adapter. It does not load directly but posts an
 * InterestLoadMoreRunnable2 to the static match_list view, which defers fragment.loadMore() to
 * that view's message queue.
 */
package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;

public final class InterestLoadMoreListener implements Mat_Interest_Adapter.OnLoadMoreListener {
    public final Mat_Interest_profile fragment;

    public InterestLoadMoreListener(Mat_Interest_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        Mat_Interest_profile.match_list.post(new InterestLoadMoreRunnable2(fragment));
    }
}
