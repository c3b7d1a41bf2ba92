/*
 * Load-more callback for the viewed-by-me adapter. Instead of loading straight away, it posts a
 * LoadMoreRunnable onto the static match_list view.
 */
package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;

public final class ViewedLoadMoreListener2 implements Mat_View_pro_by_me_adapter.OnLoadMoreListener {
    public final Mat_Viewed_by_me_profile fragment;

    public ViewedLoadMoreListener2(Mat_Viewed_by_me_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        Mat_Viewed_by_me_profile f = this.fragment;
        // post queues the work to run later on the view's UI thread, so this callback returns
        // before the next load starts.
        Mat_Viewed_by_me_profile.match_list.post(new LoadMoreRunnable(f));
    }
}
