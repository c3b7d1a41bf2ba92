/*
 * A click listener that finishes the activity it was given, closing that screen so the one beneath
 * it in the back stack returns.
 */
package n8;

import android.app.Activity;
import android.view.View;

/** A back button: closes the screen. */
public final class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
