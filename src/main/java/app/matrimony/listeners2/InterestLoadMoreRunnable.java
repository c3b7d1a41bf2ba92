/*
 * Runnable that calls the fragment's loadMore and then prints a trace line. It keeps only the
 * fragment reference.
 */
package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;

public final class InterestLoadMoreRunnable implements Runnable {
    public final Mat_Interest_by_me_profile fragment;

    public InterestLoadMoreRunnable(Mat_Interest_by_me_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadMore();
        System.out.println("--------------jjjj");
    }
}
