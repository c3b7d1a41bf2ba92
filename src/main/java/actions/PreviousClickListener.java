/*
 * Moves the photo viewer's pager back one page from the current one, for example from page 3 to
 * page 2.
 */
package actions;

import android.view.View;

import brinoria.matrimony_lib.Activity.Mat_Image_show;

/** The photo viewer's previous arrow: shows the photo before. */
public final class PreviousClickListener implements View.OnClickListener {
    public final Mat_Image_show activity;

    public PreviousClickListener(Mat_Image_show activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pager.setCurrentItem(activity.pager.getCurrentItem() - 1);
    }
}
