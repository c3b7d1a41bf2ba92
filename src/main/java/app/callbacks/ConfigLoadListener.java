/*
 * Reacts to a completed Firebase Remote Config task; a failed task changes nothing. On success, it
 * stores a future date computed from the Calendar_Button_Change_Days parameter and clears the
 * cache. It then empties scroll_banner and attaches a BannerDataListener to the "Tamil
 * Calendar"/"Banner" node, which refills that table.
 */
package app.callbacks;

import brinoria.tamilcalender.Temp_month_1;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ConfigLoadListener implements OnCompleteListener<Boolean> {
    public final FirebaseRemoteConfig config;
    public final Temp_month_1 activity;

    public ConfigLoadListener(Temp_month_1 activity, FirebaseRemoteConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            System.out.println("Config params updated: " + config.getString("Calendar_Button_Change_Days"));
            // Integer.parseInt throws NumberFormatException if the parameter is empty or not an
            // integer, and that stops every later step.
            CalendarUtils.storeFutureDate(activity, "config_check", Integer.parseInt(config.getString("Calendar_Button_Change_Days") + ""));
            CalendarUtils.clearCache(activity);
            // The table is emptied before the listener is attached, so rows the listener inserts
            // are kept. addValueEventListener stays attached and runs again on later changes to
            // the node.
            activity.myDB.execSQL("delete from scroll_banner ");
            (activity.firebaseHelper = activity.consentHelper.getReference("Tamil Calendar").child("Banner")).addValueEventListener(new BannerDataListener(activity));
        }
    }
}
