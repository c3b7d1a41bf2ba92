package app.matrimony.listeners;

import android.view.View;

import brinoria.matrimony_lib.Mat_My_Profile;
import brinoria.matrimony_lib.SliderView.SliderView;

public final class SliderPreviousClickListener
implements View.OnClickListener {
    public final Mat_My_Profile activity;

    public SliderPreviousClickListener(Mat_My_Profile mat_My_Profile) {
        this.activity = mat_My_Profile;
    }

    @Override
    public final void onClick(View view) {
        Mat_My_Profile mat_My_Profile = this.activity;
        SliderView sliderView = mat_My_Profile.sliderView;
        sliderView.setCurrentPagePosition(sliderView.getCurrentPagePosition() - 1);
        // Hide the "previous" arrow on the first page
        if (mat_My_Profile.sliderView.getCurrentPagePosition() == 0) {
            // INVISIBLE, so the arrow keeps its space and the layout does not shift.
            mat_My_Profile.previous_image.setVisibility(View.INVISIBLE);
        } else {
            mat_My_Profile.previous_image.setVisibility(View.VISIBLE);
        }
        // After stepping back a later page exists, so the next arrow is always shown.
        mat_My_Profile.next_image.setVisibility(View.VISIBLE);
    }
}
