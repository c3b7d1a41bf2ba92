/*
 * Runs the blocked-profile fragment's loadMore when the posted task runs, then writes a marker
 * line to standard output.
 */
package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile;

public final class BlockedLoadMoreRunnable implements Runnable {
    public final Mat_Blocked_profile fragment;

    public BlockedLoadMoreRunnable(Mat_Blocked_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadMore();
        System.out.println("--------------jjjj");
    }
}
