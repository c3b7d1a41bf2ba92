/*
 * Turns the compass image from the last stored heading to a new one and writes the new heading,
 * with the nearest direction name, into the heading text. The heading stored on the activity links
 * successive runs: each run starts its animation from the value the previous run saved. The
 * direction lookup is a binary search over CompassDirections.angles, and the result indexes the
 * parallel CompassDirections.names array.
 */
package app.callbacks;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import brinoria.tamilcalender.Compasss_Activity;
import app.util.StringUtils;

/**
 * Rotates the compass image to the new heading and shows the heading
 * together with the nearest direction name.
 */
public class CompassRotateRunnable implements Runnable {
    public final CompassListener owner;
    public final float angle;

    public CompassRotateRunnable(CompassListener owner, float angle) {
        this.owner = owner;
        this.angle = angle;
    }

    @Override
    public void run() {
        Compasss_Activity activity = owner.activity;
        float angle = this.angle;

        int i = Compasss_Activity.INITIAL_VALUE;
        // Rotates about the image centre (0.5, 0.5 of its own size) from the negated old heading
        // to the negated new one.
        Animation rotateAnimation = new RotateAnimation(-activity.heading,
                -angle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Saved before the animation starts, so the next run begins from this heading even if this
        // animation is still playing.
        activity.heading = angle;
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        // Fill-after keeps the image at its end rotation instead of snapping back when the 500 ms
        // animation ends.
        rotateAnimation.setFillAfter(true);
        activity.compassImage.startAnimation(rotateAnimation);

        Compasss_Activity activity1 = owner.activity;
        float angle1 = this.angle;
        TextView headingText = activity1.headingText;
        StringBuilder builder = StringUtils.newBuilderFrom("Heading: ");
        // The cast drops the fraction, so 44.9 is searched and shown as 44.
        int intAngle = (int) angle1;
        // Binary search for the direction whose angle is nearest to the heading
        int low = 0;
        // The search relies on angles being sorted ascending. A heading below the first entry ends
        // at index 0, and one above the last entry ends at the last index.
        int high = CompassDirections.angles.length;
        int middle = 0;
        while (low < high) {
            middle = (low + high) / 2;
            int[] angles = CompassDirections.angles;
            if (intAngle < angles[middle]) {
                if (middle > 0) {
                    int previous = middle - 1;
                    if (intAngle > angles[previous]) {
                        // The heading lies between two neighbours. With neighbours 40 and 50 and
                        // heading 44: 4 >= 6 is false, so the previous entry (40) wins. At 45, 5
                        // >= 5 keeps 50, so ties go to the higher angle.
                        if (intAngle - angles[previous] >= angles[middle] - intAngle) {
                            break;
                        }
                        middle = previous;
                        break;
                    }
                }
                high = middle;
                continue;
            }
            if (middle < angles.length - 1) {
                int next = middle + 1;
                if (intAngle < angles[next]) {
                    // With 40 at middle and 50 next, 46 gives 6 >= 4 and moves to 50. An exact
                    // match (difference 0) stays on middle.
                    if (intAngle - angles[middle] >= angles[next] - intAngle) {
                        middle = next;
                    }
                    break;
                }
            }
            low = middle + 1;
        }
        builder.append(
                StringUtils.newBuilderIntString(intAngle, "° ").append(CompassDirections.names[middle]).toString());
        headingText.setText(builder.append(" degrees").toString());
    }
}
