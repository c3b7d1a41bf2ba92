/*
 * Handles both the profile reminder alarm and boot completion. On an alarm it posts the
 * profile-completion notification unless the stored profile_verify flag is "yes". For both
 * broadcasts, while the profile is unverified, it schedules the next alarm for a random whole
 * hour: three days out if the stored day is 1, and five days otherwise. SetAlarm1 and CancelAlarm
 * build matching PendingIntents, so cancelling removes the scheduled alarm.
 */
package brinoria.matrimony_lib;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Random;

public class Mat_Otp_Alaram_Receiver extends BroadcastReceiver {

    /**
     * Extra key written by SetAlarm1; onReceive never reads it.
     */
    public static final String ONE_TIME = "onetime";
    public Mat_SharedPreference sharedPreference = new Mat_SharedPreference();
    public android.content.Context my_context;
    public Mat_NotificationHelper_aleram1 matNotificationHelper_aleram1 = null;

    public void CancelAlarm(Context context) {
        Intent intent = new Intent(context, Mat_Otp_Alaram_Receiver.class);
        // Request code 1 and the same target class match SetAlarm1's PendingIntent, and extras are
        // ignored in that match, so this finds the scheduled alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
        sender.cancel();
    }

    public void SetAlarm1(Context context, int day) {

        System.out.println("STR--2-- o " + day);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, Mat_Otp_Alaram_Receiver.class);
        i.putExtra(ONE_TIME, Boolean.FALSE);
        PendingIntent pi = PendingIntent.getBroadcast(context, 1, i, 0);


        Random rand = new Random();
        // nextInt(12) gives 0 to 11, so the hour is 7 to 18; for example, day 3 and timeo 4 fire
        // at 11:00:00 three days after today.
        int timeo = rand.nextInt(12);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 7 + timeo);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        // set replaces any pending alarm for the same PendingIntent; RTC does not wake a sleeping
        // device, so delivery waits until it wakes.
        am.set(AlarmManager.RTC, calendar.getTimeInMillis(), pi);

        System.out.println("STR--2-- timeo " + timeo);
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {

        System.out.println("-------On Resume");
        System.out.println("R--2---" + intent.getStringExtra("res_date1"));

        my_context = context;
        matNotificationHelper_aleram1 = new Mat_NotificationHelper_aleram1(my_context);

        Boolean isDeviceBoot = false;
        String action = intent.getAction();
        // Boot broadcasts only reschedule the alarm; no notification is shown for them.
        if (action != null && action.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
            isDeviceBoot = true;
        }

        // remind the user to complete the profile
        if (!isDeviceBoot) {


            if (!sharedPreference.getString(context, "profile_verify").equals("yes")) {
                System.out.println("alarm set");
                matNotificationHelper_aleram1.createNotification2(context);
            } else {
                System.out.println("alarm set not");
            }

        }

        // set user profile alarm.
        if (!sharedPreference.getString(context, "profile_verify").equals("yes")) {
            // A stored day of 1 steps to 3, and any other value becomes 5, so the intervals settle
            // at five days.
            if (sharedPreference.getInt(context, "day") == 1) {
                sharedPreference.putInt(context, "day", 3);
                SetAlarm1(context, 3);
            } else {
                int day = sharedPreference.getInt(context, "day");
                day = 5;
                sharedPreference.putInt(context, "day", day);
                SetAlarm1(context, day);
            }
        }
        System.out.println("Aleram----- " + sharedPreference.getInt(context, "day"));
    }
}
