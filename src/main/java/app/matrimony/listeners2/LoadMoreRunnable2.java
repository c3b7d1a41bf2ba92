package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;

/**
 * Runnable that calls the favourites fragment's loadMore and then prints a trace line.
 */
public final class LoadMoreRunnable2 implements Runnable {
    public final Mat_Favirates_profile fragment;

    public LoadMoreRunnable2(Mat_Favirates_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // loadMore runs on whatever thread executes this runnable.
        this.fragment.loadMore();
        System.out.println("--------------mmmmm");
    }
}
