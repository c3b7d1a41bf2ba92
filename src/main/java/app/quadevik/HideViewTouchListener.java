/*
 * Hides MainActivity's mobile-number error text as soon as the watched view is touched.
 */
package app.quadevik;

import android.view.MotionEvent;
import android.view.View;

import com.brinoria.mirelia.MainActivity;

public final class HideViewTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public HideViewTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.activity.mobileErrorText.setVisibility(View.INVISIBLE);
        // Returning false leaves the touch unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
