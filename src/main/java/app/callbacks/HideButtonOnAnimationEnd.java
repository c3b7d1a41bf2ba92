/*
 * Animator listener that hides the given button once the animation ends.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import brinoria.tamilcalender.Main_Daily1;

// OnAnimationEnd Hide Button
public class HideButtonOnAnimationEnd extends AnimatorListenerAdapter {
    public final AppCompatButton button;

    public HideButtonOnAnimationEnd(Main_Daily1 activity, AppCompatButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // INVISIBLE keeps the button's layout space, unlike GONE, so surrounding views do not
        // shift.
        button.setVisibility(View.INVISIBLE);
    }
}
