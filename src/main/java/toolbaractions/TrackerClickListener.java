package toolbaractions;

import android.app.Activity;
import android.view.View;

/** The rental view's toolbar back: closes the view. */
public class TrackerClickListener implements View.OnClickListener {
    public final Activity activity;

    public TrackerClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
