/*
 * Click handler that opens the Main_policy screen only when it was built with which equal to 4.
 * For any other value a click does nothing, since the switch has no other case.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import brinoria.tamilcalender.Main_open_new;

/** Opens the privacy policy. */
public class PrivacyClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final int which;

    public PrivacyClickListener(Main_open_new activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        switch (which) {
            case 4:
                activity.startActivity(new Intent(activity, brinoria.tamilcalender.Main_policy.class));
                break;
        }
    }
}
