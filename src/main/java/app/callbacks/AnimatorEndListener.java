/*
 * Animator listener whose end callback only calls the adapter's default. The activity passed to
 * the constructor is not stored.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import brinoria.tamilcalender.Main_Daily;

public class AnimatorEndListener extends AnimatorListenerAdapter {
    public AnimatorEndListener(Main_Daily main_daily) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
