/*
 * A click listener for the toolbar's up control: each click calls finish() on the activity it was
 * built with, closing that screen.
 */
package navigation;

import android.app.Activity;
import android.view.View;

/** The toolbar's up arrow: leaves the screen. */
public final class NavigationClickListener implements View.OnClickListener {
    private final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
