/*
 * Moves the profile image slider forward one page and updates the arrows. Next is hidden once the
 * new position equals img.size() - 1 and shown otherwise; previous is made visible on every tap.
 * For example, with three images a tap at position 1 moves to 2 and hides next.
 */
package app.matrimony.listeners;

import android.view.View;

import brinoria.matrimony_lib.Mat_My_Profile;
import brinoria.matrimony_lib.SliderView.SliderView;

public final class NextImageClickListener implements View.OnClickListener
{
    public final Mat_My_Profile profile;

    public NextImageClickListener(Mat_My_Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        final Mat_My_Profile profile = this.profile;
        SliderView sliderView = profile.sliderView;
        int nextPosition = sliderView.getCurrentPagePosition() + 1;
        sliderView.setCurrentPagePosition(nextPosition);
        if (profile.sliderView.getCurrentPagePosition() == profile.img.size() - 1) {
            profile.next_image.setVisibility(View.INVISIBLE);
        } else {
            profile.next_image.setVisibility(View.VISIBLE);
        }
        profile.previous_image.setVisibility(View.VISIBLE);
    }
}
