package app.matrimony.listeners;

import android.view.View;

import app.util.StringUtils;

import brinoria.matrimony_lib.Mat_Image_show;

/**
 * Click handler that passes -1 as the step to StringUtils.movePager for the activity's mPager.
 */
public final class ImageShowPagerClickListener implements View.OnClickListener {
    public final Mat_Image_show activity;

    /**
     * Keeps the activity for the listener's lifetime, so mPager is read at click time.
     */
    public ImageShowPagerClickListener(Mat_Image_show activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StringUtils.movePager(activity.mPager, -1);
    }
}
