/*
 * Keeps a repeating alarm going by rescheduling itself: each broadcast, except a boot broadcast,
 * calls the helper's createNotification3, then cancels this receiver's pending broadcast and
 * schedules the next one. The next alarm is two days ahead at a random whole hour. The cancel step
 * and scheduleMatchAlarm both use request code 2 and this class as target, so they act on the same
 * alarm.
 */
package brinoria.matrimony_lib.Notification_Reciver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import brinoria.matrimony_lib.Mat_NotificationHelper_aleram1;

import java.util.Calendar;
import java.util.Random;

public class Mat_Match_Alaram_Receiver extends BroadcastReceiver {

    public Mat_NotificationHelper_aleram1 matConfig = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("-------On Resume");
        String str = intent.getStringExtra("res_date1");
        System.out.println("R--2---" + str);
        matConfig = new Mat_NotificationHelper_aleram1(context);
        String action = intent.getAction();
        // A boot broadcast skips the notification but still reaches the rescheduling below, so the
        // chain is re-armed.
        boolean BOOT_COMPLETED = (action != null && action.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED"));
        if (!BOOT_COMPLETED) {
          try {
            matConfig.createNotification3(context);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("----------alarm not " + e);
            }
        }

        Intent intent1 = new Intent(context, Mat_Match_Alaram_Receiver.class);

        // Extras are not part of PendingIntent matching, so this intent matches the one built in
        // scheduleMatchAlarm even without the "onetime" extra; cancelling it drops any alarm still
        // pending before a new one is set.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 2, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager2.cancel(pIntent);
        pIntent.cancel();
        scheduleMatchAlarm(context, "tomo");
        System.out.println("Aleram----- ");

    }

    public void scheduleMatchAlarm(Context context, String str) {
        System.out.println("STR--match alarm" + str);
        // Set the alarm here.
        AlarmManager alarmMgr = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, Mat_Match_Alaram_Receiver.class);
        intent.putExtra("onetime", Boolean.FALSE);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 2,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Random r = new Random();
        // nextInt(12) yields 0..11, so the hour is 7..18; for example 5 gives 12:00:00 two
        // calendar days after today, whatever the current time.
        int rVal = r.nextInt(12) + 7;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, rVal);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DATE, 2);
        // RTC does not wake a sleeping device; the alarm is delivered at the next wake after that
        // time.
        alarmMgr.set(AlarmManager.RTC, calendar.getTimeInMillis(), alarmIntent);
        System.out.println("STR--2-- time " + rVal);
    }
}
