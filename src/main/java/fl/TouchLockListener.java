package fl;

import android.view.MotionEvent;
import android.view.View;

/** Takes every touch, so the pages can be changed only through the tabs. */
public final class TouchLockListener implements View.OnTouchListener {
    public static final TouchLockListener INSTANCE = new TouchLockListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
