/*
 * Finishes the held activity on any click, whichever view was tapped, so the screen below it in
 * the back stack shows again.
 */
package iw;

import android.app.Activity;
import android.view.View;

/** The payment result's back button: the result closes. */
public final class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int id;

    public NavigationClickListener(Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
