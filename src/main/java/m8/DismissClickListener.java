/*
 * Hands the tapped view to RepeatChoices.choose, which sends its text back under repeat with
 * RESULT_OK and closes the calling activity.
 */
package m8;

import android.app.Activity;
import android.view.View;

/** A choice on the Repeat screen. */
public final class DismissClickListener implements View.OnClickListener {
    private final Activity activity;

    public DismissClickListener(Activity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RepeatChoices.choose(activity, v);
    }
}
