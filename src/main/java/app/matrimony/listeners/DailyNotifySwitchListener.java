/*
 * Reacts to a compound button toggle on the Mat_Match_List screen: it writes the "switch_daily"
 * preference through the activity's sp helper, then shows a short toast reporting the new state.
 */
package app.matrimony.listeners;

import android.widget.CompoundButton;
import android.widget.Toast;

import brinoria.matrimony_lib.Mat_Match_List;

public final class DailyNotifySwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final Mat_Match_List activity;

    public DailyNotifySwitchListener(Mat_Match_List activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(
            CompoundButton compoundButton,
            boolean isChecked) {
        // Checked stores an empty string and unchecked stores "yes", so "yes" in "switch_daily"
        // marks the unchecked, off state.
        if (isChecked) {
            Mat_Match_List activity = this.activity;
            activity.sp.putString(activity, "switch_daily", "");
            Toast.makeText(activity, "Daily Notification On செய்யப்பட்டது", Toast.LENGTH_SHORT).show();
        } else {
            Mat_Match_List activity = this.activity;
            activity.sp.putString(activity, "switch_daily", "yes");
            Toast.makeText(activity, "Daily Notification off செய்யப்பட்டது", Toast.LENGTH_SHORT).show();
        }
    }
}
