/*
 * Animator listener whose end callback only passes through to the AnimatorListenerAdapter default;
 * the Main_Daily1 constructor argument is not kept.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import brinoria.tamilcalender.Main_Daily1;

public class DailyAnimatorListener extends AnimatorListenerAdapter {

        public DailyAnimatorListener(Main_Daily1 main_daily1) {

        }
        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
        }
}
