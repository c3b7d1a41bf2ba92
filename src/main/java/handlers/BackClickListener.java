/*
 * Click handler that moves the photo viewer's pager one page forward from whichever page is
 * current when tapped.
 */
package handlers;

import android.view.View;

import brinoria.matrimony_lib.Activity.Mat_Image_show;

/** The photo viewer's next arrow: shows the following photo. */
public final class BackClickListener implements View.OnClickListener {
    public final Mat_Image_show activity;

    public BackClickListener(Mat_Image_show activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pager.setCurrentItem(activity.pager.getCurrentItem() + 1);
    }
}
