/*
 * When the filter adapter asks for more items, posts a FilterLoadMoreRunnable to the shared static
 * match_list view. Loading therefore runs on a later pass of that view's message queue, not inside
 * the adapter's callback.
 */
package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;

public final class FilterLoadMoreListener implements Mat_Filter_Adapter.OnLoadMoreListener {
    public final Mat_Filter_profile profile;

    @Override
    public final void onLoadMore() {
        Mat_Filter_profile profile = this.profile;
        Mat_Filter_profile.match_list.post(new FilterLoadMoreRunnable(profile));
    }

    public FilterLoadMoreListener(Mat_Filter_profile profile) {
        this.profile = profile;
    }
}
