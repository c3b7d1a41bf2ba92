/*
 * Deferred task that sets the slider's scroll state to 0 and then calls populate, so populate runs
 * with the state already reset.
 */
package app.matrimony.slider;

import brinoria.matrimony_lib.SliderView.SliderPager;

public final class SliderPopulateRunnable implements Runnable {
    public final SliderPager slider;

    public SliderPopulateRunnable(SliderPager slider) {
        this.slider = slider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.slider.setScrollState(0);
        this.slider.populate();
    }
}
