package com.brinoria.solliadi.ui;

import android.view.View;
import com.brinoria.solliadi.R;

/** Shows the loading spinner while the level is set up. */
public final class ShowLoadingRunnable implements Runnable {
    private final InnaiSorkalGame activity;

    public ShowLoadingRunnable(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.pb_webview).setVisibility(View.VISIBLE);
    }
}
