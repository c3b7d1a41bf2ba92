/*
 * Runnable that calls loadMore() on the viewed-by-me fragment and then prints a trace line. The
 * code that posts it decides which thread runs it.
 */
package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;

public final class LoadMoreRunnable implements Runnable {
    public final Mat_Viewed_by_me_profile fragment;

    public LoadMoreRunnable(Mat_Viewed_by_me_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadMore();
        System.out.println("--------------llll");
    }
}
