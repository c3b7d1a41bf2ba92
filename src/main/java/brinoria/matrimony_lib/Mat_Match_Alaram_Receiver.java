/*
 * Shows a match notification when its alarm fires and then schedules the next one-shot alarm,
 * forming a self-renewing chain. Both actions depend on the stored profile_verify value being yes.
 * A boot broadcast skips the notification but still reschedules, which restores the chain after a
 * restart.
 */
package brinoria.matrimony_lib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Random;

public class Mat_Match_Alaram_Receiver extends BroadcastReceiver {
    public static final String ONE_TIME = "onetime";

    public Context my_context;
    public Mat_NotificationHelper_aleram1 matNotificationHelper_aleram1 = null;
    public Mat_SharedPreference sharedPreference=new Mat_SharedPreference();
    /**
     * Rebuilds a PendingIntent with request code 2 for this receiver, the same as in SetAlarm1, so
     * that it matches the scheduled alarm. It then cancels both the alarm and the intent.
     */
    public void CancelAlarm(Context context) {
        Intent intent1 = new Intent(context, Mat_Match_Alaram_Receiver.class);
        PendingIntent sender1 = PendingIntent.getBroadcast(context, 2, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender1);
        sender1.cancel();
    }

    public void SetAlarm1(Context context, String sen_time) {
        System.out.println("STR--match alarm"+ sen_time);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, Mat_Match_Alaram_Receiver.class);
        i.putExtra(ONE_TIME, Boolean.FALSE);
        // FLAG_CANCEL_CURRENT replaces any pending intent with the same code, so only one alarm in
        // the chain exists.
        PendingIntent pi = PendingIntent.getBroadcast(context, 2, i, PendingIntent.FLAG_CANCEL_CURRENT);
        Random r = new Random();
        // The hour falls between 7 and 18. For example, a draw of 5 gives 12:00:00 two days from
        // today. RTC does not wake a sleeping device.
        int anInt = r.nextInt(12) + 7;


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, anInt);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DATE, 2);
        am.set(AlarmManager.RTC, calendar.getTimeInMillis(), pi);

        System.out.println("STR--2-- time " + anInt);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("-------On Resume");

        System.out.println("R--2---" + intent.getStringExtra("res_date1"));
        my_context = context;
        matNotificationHelper_aleram1 = new Mat_NotificationHelper_aleram1(my_context);
        Boolean isboot = false;

        String intentAction = intent.getAction();

        // Alarm intents carry no action, so a null action is treated as an alarm firing rather
        // than a boot.
        if (intentAction != null && intentAction.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED"))
            isboot = true;


        if (!isboot) {
            // Any exception from reading the preference or showing the notification is swallowed,
            // so rescheduling below still runs.
            try {
                if(sharedPreference.getString(my_context,"profile_verify").equals("yes"))
                matNotificationHelper_aleram1.createNotification3(context);

            } catch (Exception e) {
            }
        }
        // The existing alarm is cancelled before a new one is set, and the new alarm is set only
        // while the profile is verified.
        CancelAlarm(context);
        if(sharedPreference.getString(my_context,"profile_verify").equals("yes"))
        SetAlarm1(context, "tomo");
        System.out.println("Aleram----- ");

    }

}
