/*
 * When the adapter asks for more rows, posts an InterestLoadMoreRunnable for the fragment onto the
 * static match_list view, so the load runs on a later turn of the UI thread's message queue
 * instead of inside the adapter's callback.
 */
package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;

public final class LoadMoreListener implements Mat_Interest_by_me_Adapter.OnLoadMoreListener {
    public final Mat_Interest_by_me_profile fragment;

    public LoadMoreListener(Mat_Interest_by_me_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        Mat_Interest_by_me_profile fragment = this.fragment;
        Mat_Interest_by_me_profile.match_list.post(new InterestLoadMoreRunnable(fragment));
    }
}
