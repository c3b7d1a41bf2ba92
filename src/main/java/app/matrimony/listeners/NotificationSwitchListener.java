/*
 * Switch handler for Mat_Match_List that stores the interested-people notification choice under
 * switch_request and confirms it with a short toast.
 */
package app.matrimony.listeners;

import android.widget.CompoundButton;
import android.widget.Toast;

import brinoria.matrimony_lib.Mat_Match_List;

/** Persists "Interested People Notification On/Off" flag and shows the matching toast. */
public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Mat_Match_List matchList;
    public NotificationSwitchListener(Mat_Match_List matchList) { this.matchList = matchList; }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String message;
        if (isChecked) {
            // switch_request holds "yes" only when notifications are off; turning the switch on
            // stores an empty string, so readers must test for "yes".
            matchList.sp.putString(matchList, "switch_request", "");
            message = "Interested People Notification On செய்யப்பட்டது";
        } else {
            matchList.sp.putString(matchList, "switch_request", "yes");
            message = "Interested People Notification Off செய்யப்பட்டது";
        }
        Toast.makeText(matchList, message, Toast.LENGTH_SHORT).show();
    }
}
