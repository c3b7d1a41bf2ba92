package en;

import android.app.Activity;
import android.view.View;

/** The toolbar's up arrow of a rearrange screen: leaves as the back key does, asking to save unsaved changes. */
public class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
