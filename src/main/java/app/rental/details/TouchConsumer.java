package app.rental.details;

import android.view.MotionEvent;
import android.view.View;

import rental.Main_add_rent;

// Consumes every touch event so the view does not react to input.
public class TouchConsumer implements View.OnTouchListener {
    /**
     * The argument is not stored, so the listener holds no state.
     */
    public TouchConsumer(Main_add_rent instance) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the event handled, so the view's own touch handling never runs.
        return true;
    }
}
