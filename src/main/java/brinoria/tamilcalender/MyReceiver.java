/*
 * Handles broadcasts: a boot-completed action, matched ignoring case, only prints two lines, while
 * any other action, including a null one, sets the daily alarm through AlarmManager_morn when the
 * stored DB_MOVE_YES int is non-zero.
 */
package brinoria.tamilcalender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;

import app.callbacks.PreferenceStore;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        String action = intent.getAction();
        if (action != null && action.equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
           System.out.println("isBooted");
            System.out.println("Receiver Call");
        }else{
            if (new PreferenceStore().getInt(context, "DB_MOVE_YES") != 0) {
                try {
                    // A ParseException here is printed and swallowed, so the receiver still
                    // returns normally.
                    new AlarmManager_morn().setDailyAlarm(context, AlarmManager_morn.resolveAlarmDay("5", "30"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
