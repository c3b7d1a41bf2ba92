/*
 * Each tap passes the tapped view to RepeatChoices.choose, so the choice is told by that view and
 * not by any stored index.
 */
package s7;

import android.app.Activity;
import android.view.View;

/** A choice on the Repeat screen. */
public final class DelayClickListener implements View.OnClickListener {
    private final Activity activity;

    public DelayClickListener(Activity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        m8.RepeatChoices.choose(activity, v);
    }
}
