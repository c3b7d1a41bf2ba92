/*
 * Completion listener for a remote config fetch. On success, it stores the
 * "Calendar_Button_Change_Days" value under "config_check", clears the cache, empties the
 * scroll_banner table, and registers a ScrollBannerListener on the "Tamil Calendar/Banner" node to
 * refill the table.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.util.StringUtils;
import brinoria.tamilcalender.Temp_date_2;

public class RemoteConfigListener implements OnCompleteListener<Boolean> {

    public final Temp_date_2 calendarActivity;
    public final FirebaseRemoteConfig config;

    @Override
    public void onComplete(Task<Boolean> task) {
        // When the task failed, nothing is stored and the old banner rows stay.
        if (!task.isSuccessful()) {
            return;
        }

        task.getResult().booleanValue();
        // The value is parsed with Integer.parseInt below, which throws NumberFormatException if
        // it is not an integer, and this listener does not catch that.
        System.out.println(StringUtils.newBuilderFrom("Config params updated: ").append(config.getString("Calendar_Button_Change_Days")).toString());

        // Store calendar config days: config_check = value of "Calendar_Button_Change_Days"
        CalendarUtils.storeFutureDate(calendarActivity,
                "config_check",
                Integer.parseInt(StringUtils.newBuilderFrom("").append(config.getString("Calendar_Button_Change_Days")).toString()));

        CalendarUtils.clearCache(calendarActivity);

        // Clear scroll_banner rows and reload them from Firebase
        Temp_date_2 act = calendarActivity;
        // Rows are deleted before the listener is attached, so the first snapshot it receives
        // fills an empty table.
        act.database.execSQL("delete from scroll_banner ");
        (act.dynamicLinks = act.appSettings.getReference("Tamil Calendar").child("Banner")).addValueEventListener(new ScrollBannerListener(act));
    }

    public RemoteConfigListener(Temp_date_2 calendarActivity, FirebaseRemoteConfig config) {
        this.calendarActivity = calendarActivity;
        this.config = config;
    }
}
