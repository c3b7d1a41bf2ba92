package support;

import android.view.View;

import brinoria.matrimony_lib.Activity.Mat_My_Profile;

/**
 * My profile's photo arrows: one photo on (step 1) or back (step -1); an arrow hides at its end
 * of the photos and the other shows.
 */
public final class SliderStepListener implements View.OnClickListener {
    private final Mat_My_Profile activity;
    private final int step;

    public SliderStepListener(Mat_My_Profile activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        int position = activity.slider.getCurrentPagePosition() + step;
        activity.slider.setCurrentPagePosition(position);
        if (step > 0) {
            activity.nextImage.setVisibility(position >= activity.imageUrls.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            activity.previousImage.setVisibility(View.VISIBLE);
        } else {
            activity.previousImage.setVisibility(position <= 0 ? View.INVISIBLE : View.VISIBLE);
            activity.nextImage.setVisibility(View.VISIBLE);
        }
    }
}
