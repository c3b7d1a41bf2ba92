package en;

import android.app.Activity;
import android.view.View;

/** A rental library screen's toolbar back: closes the screen. */
public class BackNavigationListener implements View.OnClickListener {
    public final Activity activity;

    public BackNavigationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
