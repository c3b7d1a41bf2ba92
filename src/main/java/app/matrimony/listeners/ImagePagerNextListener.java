/*
 * Advances the image pager of Mat_Image_show by one page, then hides the next-image control once
 * the pager sits on the last image.
 */
package app.matrimony.listeners;

import android.view.View;

import brinoria.matrimony_lib.Activity.Mat_Image_show;

import app.util.StringUtils;

public final class ImagePagerNextListener implements View.OnClickListener {

    public final Mat_Image_show imageShow;

    public ImagePagerNextListener(Mat_Image_show imageShow) {
        this.imageShow = imageShow;
    }

    @Override
    public final void onClick(View view) {
        Mat_Image_show imageShow = this.imageShow;
        StringUtils.shiftViewPagerItem(imageShow.pager, 1);
        // With 3 images, reaching index 2 makes the control INVISIBLE, which keeps its layout
        // space.
        imageShow.nextImage.setVisibility(imageShow.pager.getCurrentItem() == imageShow.images.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
