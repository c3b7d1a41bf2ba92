/*
 * Touch listener whose onTouch returns true for every event, so the view it is set on reports all
 * touches as handled.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import raldatix.porutham_view;

public class ConsumeTouchListener implements View.OnTouchListener {
    public ConsumeTouchListener(porutham_view porutham_view) {
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
