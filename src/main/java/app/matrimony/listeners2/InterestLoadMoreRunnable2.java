/*
 * Runnable posted by InterestLoadMoreListener. It calls the interest fragment's loadMore() and
 * then prints a trace line to standard output.
 */
package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;

public final class InterestLoadMoreRunnable2 implements Runnable {
    public final Mat_Interest_profile fragment;

    public InterestLoadMoreRunnable2(Mat_Interest_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadMore();
        System.out.println("--------------jjjj");
    }
}
