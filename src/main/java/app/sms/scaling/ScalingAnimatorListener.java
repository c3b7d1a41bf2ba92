package app.sms.scaling;

import android.animation.ValueAnimator;

import sms.scalinglib.ScalingLayout;

/**
 * Updates View on AnimatorUpdate.
 */
public class ScalingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Widget which is animating.
     */
    public final ScalingLayout layout;

    /**
     * Constructs the instance with the widget.
     *
     * @param layout Widget which is animating.
     */
    public ScalingAnimatorListener(final ScalingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws. Each frame passes the value
        // to the layout through the static setter.
        ScalingLayout.setAnimatedValue(layout, (Float) animation.getAnimatedValue());
    }
}
