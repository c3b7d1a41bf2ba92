/*
 * Turns the blocked-profiles adapter's load-more callback into a BlockedLoadMoreRunnable posted to
 * the list view, so the next page loads on the UI thread.
 */
package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile;
import brinoria.matrimony_lib.adapter.Mat_Blocked_Adapter;

public final class BlockedLoadMoreListener implements Mat_Blocked_Adapter.OnLoadMoreListener {
    public final Mat_Blocked_profile fragment;

    public BlockedLoadMoreListener(Mat_Blocked_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        // Posting to the static list view delays loading until the view's message queue runs the
        // task, not inside the adapter callback itself.
        Mat_Blocked_profile.match_list.post(new BlockedLoadMoreRunnable(fragment));
    }
}
