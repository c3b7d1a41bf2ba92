package app.matrimony.listeners;

import android.view.View;

import app.util.StringUtils;

import brinoria.matrimony_lib.Activity.Mat_Image_show;

/**
 * Click handler that passes -1 as the step to StringUtils.shiftViewPagerItem for the activity's pager.
 */
public final class ImageShowPagerClickListener implements View.OnClickListener {
    public final Mat_Image_show activity;

    /**
     * Keeps the activity for the listener's lifetime, so pager is read at click time.
     */
    public ImageShowPagerClickListener(Mat_Image_show activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StringUtils.shiftViewPagerItem(activity.pager, -1);
    }
}
