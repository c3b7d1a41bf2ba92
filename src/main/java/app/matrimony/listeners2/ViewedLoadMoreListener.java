/*
 * Adapter load-more callback for the viewed profiles list. It posts a LoadMoreRunnable3 for the
 * fragment to match_list, so the work runs on a later pass of the UI thread instead of inside the
 * adapter's callback.
 */
package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;

public final class ViewedLoadMoreListener implements Mat_View_pro_adapter.OnLoadMoreListener {
    public final Mat_Viewed_profile fragment;
    public ViewedLoadMoreListener(Mat_Viewed_profile fragment) { this.fragment = fragment; }
    @Override public final void onLoadMore() { Mat_Viewed_profile.match_list.post(new LoadMoreRunnable3(fragment)); }
}
