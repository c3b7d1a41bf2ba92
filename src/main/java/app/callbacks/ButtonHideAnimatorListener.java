/*
 * Hides a button once an animation ends, leaving it INVISIBLE so it still occupies layout space;
 * the Main_Daily argument is accepted but not stored.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import brinoria.tamilcalender.Main_Daily;

public class ButtonHideAnimatorListener extends AnimatorListenerAdapter {

    public final AppCompatButton button;

    public ButtonHideAnimatorListener(Main_Daily mainDaily, AppCompatButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        button.setVisibility(View.INVISIBLE);
    }
}
