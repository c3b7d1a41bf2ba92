/*
 * Runnable posted by FilterLoadMoreListener; it calls loadMore on the captured filter profile
 * fragment and then prints a marker line to standard output.
 */
package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;

public final class FilterLoadMoreRunnable implements Runnable {
    public final Mat_Filter_profile fragment;

    @Override
    public final void run() {
        fragment.loadMore();
        System.out.println("--------------jjjj");

    }

    public FilterLoadMoreRunnable(Mat_Filter_profile fragment) {
        this.fragment = fragment;
    }
}
