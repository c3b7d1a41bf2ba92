/*
 * Ease-out curve (t - 1)^5 + 1 for slider scrolling. Input 0 maps to 0 and 1 maps to 1, while 0.5
 * maps to 1 - 0.03125 = 0.96875, so most of the motion happens early.
 */
package app.matrimony.slider;

import android.view.animation.Interpolator;

import brinoria.matrimony_lib.SliderView.SliderPager;

public final class SliderInterpolator implements Interpolator {
    public static final SliderInterpolator INSTANCE = new SliderInterpolator();

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        int i = SliderPager.DEFAULT_SCROLL_DURATION;
        float f2 = f - 1.0f;
        return (f2 * f2 * f2 * f2 * f2) + 1.0f;
    }
}
