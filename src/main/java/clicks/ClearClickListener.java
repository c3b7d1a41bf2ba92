package clicks;

import android.app.Activity;
import android.view.View;

/** The hint card at the top of the home-button screens: a tap puts it away. */
public class ClearClickListener implements View.OnClickListener {
    public final Activity activity;

    public ClearClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
