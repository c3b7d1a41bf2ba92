package al;

import android.app.Activity;

import java.util.ArrayList;

import utils.WebViewUtils;

/** After a plan is paid: the plans pages still open close, so back from the result leads home. */
public final class ActivityAction implements Runnable {
    public final Activity activity;
    public final int id;

    public ActivityAction(Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        for (Activity page : new ArrayList<>(WebViewUtils.activities)) {
            page.finish();
        }
        WebViewUtils.activities.clear();
    }
}
