/*
 * Broadcast receiver that re-arms a daily repeating alarm each time it is delivered and, unless
 * the delivery is the boot-completed broadcast, posts a notification showing one random kural from
 * the database. The alarm time comes from the "hur_val_kural" and "min_val_kural" preference
 * strings, falling back to 5:00 when they are empty, and the alarm is re-armed only while
 * "daily_kural_start" is true. resolveAlarmDay decides whether the next firing falls today or
 * tomorrow, and scheduleAlarm turns that answer into a repeating RTC_WAKEUP alarm under request
 * code 110. cancelAlarm removes that alarm by matching the same request code and component, and
 * the settings screen calls both methods.
 */
package kural;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.format.Time;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.KuralDatabaseHelper;
import app.callbacks.NotificationHelper;

import app.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import brinoria.tamilcalender.R;

public class AlarmManager_kural extends BroadcastReceiver {

    /**
     * Static and replaced with a new instance on every onReceive call.
     */
    public static PreferenceStore prefs;

    @Override
    public void onReceive(Context context, Intent intent) {

        System.out.println("-------On Resume");
        // Alarms built by scheduleAlarm carry no action, so getAction is null for them and only
        // the boot broadcast sets this flag.
        Boolean bootstate = false;
        String action = intent.getAction();

        if (action != null) {
            if (action.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
                bootstate = true;
            }
        }

        prefs = new PreferenceStore();

        // Defaults to 5:00 and stays there whenever a stored string is empty.
        int hur = 5;
        int min = 0;

        try {
            if (prefs.getString2(context, "hur_val_kural").length() != 0) hur = Integer.parseInt(prefs.getString2(context, "hur_val_kural"));

            if (prefs.getString2(context, "min_val_kural").length() != 0) min = Integer.parseInt(prefs.getString2(context, "min_val_kural"));

            // The old alarm is removed before anything else, so an alarm stops being re-armed
            // after "daily_kural_start" is cleared.
            cancelAlarm(context);
            if (prefs.getBoolean2(context, "daily_kural_start")) {

                // Example: at 07:30 with a stored time of 5:00, resolveAlarmDay returns "tomo", so
                // the first firing is tomorrow at 05:00.
                scheduleAlarm(context, resolveAlarmDay("" + hur, "" + min), hur, min);
            }
        } catch (ParseException e) {
            System.out.println("ALARM ERROR");
            e.printStackTrace();
        }

        // After a reboot only the alarm is restored; no kural is shown.
        if(!bootstate) {


            NotificationHelper nh = new NotificationHelper(context);
            // Fallback group and intent key, used when the table is empty or the query throws.
            String key = "1";
            RemoteViews customView = null;

            KuralDatabaseHelper mDBHelper = new KuralDatabaseHelper(context);
            Cursor c = null;

            try {
                c = mDBHelper.getReadableDatabase().rawQuery("select * from kural ORDER BY RANDOM() LIMIT 1", null);
                mDBHelper.cursor = c;
                if (c.getCount() != 0) {
                    c.moveToFirst();
                    key = c.getString(c.getColumnIndex("kural_no"));

                    // The "kural_tamil1" column becomes the title, and a fixed caption fills the
                    // second text view.
                    customView = buildNotificationView(context, c.getString(c.getColumnIndex("kural_tamil1")), "மாதிரி செயலி | இன்றைய திருக்குறள்");
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
                mDBHelper.close();
            }

            key = "" + key;

            // A value of 0 selects the system default notification sound. Any other value indexes
            // nh.s_sound.
            int not_sund = prefs.getInt2(context, "sund_chk1");
            Uri defaalt = null;
            try {
                if (not_sund == 0) {
                    defaalt = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                } else {
                    defaalt = Uri.parse("android.resource://com.example/" + nh.s_sound[not_sund]);
                }

                // On API 26 and above the sound comes from the "default" channel, so defaalt is
                // applied only in the older branch below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification notification = new Notification.Builder(nh.context, "default")
                            .setSmallIcon(R.drawable.ic_stat_name)
                            .setColor(Color.parseColor("#6460AA"))
                            .setCustomContentView(customView)
                            .setGroup("" + key)
                            .build();

                    // Auto-cancel dismisses the notification when it is tapped. The priority field
                    // is OR-ed with PRIORITY_MAX instead of being assigned.
                    int upcomingNotification = notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.priority |= Notification.PRIORITY_MAX;
                    notification.flags = upcomingNotification | Notification.FLAG_SHOW_LIGHTS;

                    notification.contentIntent = nh.createDownloadIntent(key, kuralview_Activity.class);

                    // The id is the current time in milliseconds cut to an int, so each day's
                    // kural is posted as a separate notification instead of replacing the previous
                    // one.
                    nh.getNotificationManager().notify((int) System.currentTimeMillis(), notification);


                } else {

                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(nh.context, "default");

                    notificationBuilder.setSmallIcon(R.drawable.ic_stat_name);
                    notificationBuilder.setColor(Color.parseColor("#6460AA"));
                    notificationBuilder.setContent(customView);
                    notificationBuilder.setGroup("" + key);


                    Notification notification = notificationBuilder.build();

                    notification.priority |= Notification.PRIORITY_MAX;

                    notification.flags = (notification.flags |= Notification.FLAG_AUTO_CANCEL) | Notification.FLAG_SHOW_LIGHTS;

                    // A setting of 0 uses the DEFAULT_SOUND flag instead of a URI.
                    if (not_sund == 0) {
                        notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
                    } else {
                        notification.sound = defaalt;
                    }

                    notification.contentIntent = nh.createDownloadIntent(key, kuralview_Activity.class);

                    nh.getNotificationManager().notify((int) System.currentTimeMillis(), notification);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public static void cancelAlarm(Context context) {

        // PendingIntent matching ignores extras, so request code 110 and this component are enough
        // to find the alarm that scheduleAlarm registered.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 110, new Intent(context, AlarmManager_kural.class), 0);
        AlarmManager alarmManager2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager2.cancel(contentIntent);
    }

    /**
     * Both strings are parsed with the same "HH:mm" format, so only the time of day is compared. A
     * current time equal to or after the target gives "tomo". For example, at 05:00 with a target
     * of 5:00 the result is "tomo", and at 04:59 it is "today".
     */
    public static String resolveAlarmDay(String nhur, String nmin) throws java.text.ParseException {

        Time cno = new Time();
        cno.setToNow();

        Date curTIme;
        Date newTime;

        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        curTIme = format.parse(cno.hour + ":" + cno.minute);
        newTime = format.parse(nhur + ":" + nmin);

        StringUtils.printInt(StringUtils.newBuilderFrom("curTime 1 : ").append(cno.hour).append(":"), cno.minute, System.out);
        System.out.println("newTime : " + nhur + ":" + nmin);

        if (curTIme.compareTo(newTime) >= 0) {
            StringUtils.printConcat("----------", "tomo", System.out);
            return "tomo";
        } else {
            StringUtils.printConcat("----------", "today", System.out);
            return "today";
        }
    }

    /**
     * Wraps "" around title and date so the views never get a null value. A null argument is shown
     * as the text "null".
     */
    public static RemoteViews buildNotificationView(Context context, String title, String date) {
        RemoteViews remote = new RemoteViews(context.getPackageName(), R.layout.daily_noti_lay1);

        remote.setTextViewText(R.id.tit, "" + title);
        remote.setTextViewText(R.id.msgg, "" + date);
        remote.setTextColor(R.id.msgg, CalendarUtils.getThemeColor(context));

        return remote;
    }

    public void scheduleAlarm(Context context, String day, int hur, int min) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmManager_kural.class);
            intent.putExtra("onetime", Boolean.FALSE);
            // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with request code 110 and
            // replaces its extras, so at most one such alarm exists.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 110, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar firingCal = Calendar.getInstance();

            firingCal.setTimeInMillis(System.currentTimeMillis());
            // Seconds are zeroed, so the alarm fires at the start of the chosen minute.
            firingCal.set(Calendar.HOUR_OF_DAY, hur);
            firingCal.set(Calendar.MINUTE, min);
            firingCal.set(Calendar.SECOND, 0);

            // Only "tomo" moves the date forward. Any other value keeps the first firing today.
            if (day.equals("tomo")) {
                firingCal.add(Calendar.DAY_OF_MONTH, 1);
            }

            // The alarm repeats every INTERVAL_DAY after the first trigger. Each delivery also
            // reaches onReceive, which cancels the alarm and schedules it again.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firingCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
            System.out.println("SetAlarm" + firingCal.getTimeInMillis());
        } catch (NumberFormatException e) {
        }
    }


}
