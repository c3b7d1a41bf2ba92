package m8;

import android.app.Activity;
import android.view.View;

/** 1: the notification screen's back arrow closes it; 2: a choice on the Repeat screen. */
public final class MenuClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int which;

    public MenuClickListener(Activity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 1) {
            activity.finish();
        } else {
            RepeatChoices.choose(activity, v);
        }
    }
}
