package budget.cashbook.app.core.common;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click and drops the clicks that follow it within a
 * second, so a double tap saves only once.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    public long lastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < 1000) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }
}
