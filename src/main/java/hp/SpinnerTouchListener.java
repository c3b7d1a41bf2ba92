package hp;

import android.view.MotionEvent;
import android.view.View;

import app.callbacks.CalendarUtils;
import dorvovia.tneb.EBbill_Activity;

/** The newer EB bill input's service-type spinner: a touch hides the keyboard of either field; the spinner still opens. */
public final class SpinnerTouchListener implements View.OnTouchListener {
    public final EBbill_Activity activity;

    public SpinnerTouchListener(EBbill_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CalendarUtils.hideKeyboard(activity, activity.unitsval);
        CalendarUtils.hideKeyboard(activity, activity.loadval);
        return false;
    }
}
