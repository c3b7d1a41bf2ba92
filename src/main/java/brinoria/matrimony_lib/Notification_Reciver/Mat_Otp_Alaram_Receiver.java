/*
 * Sends periodic reminders to users whose stored "profile_verify" flag is not "yes". Each
 * broadcast, unless it is a boot broadcast, builds a Tamil or English notification that opens the
 * helper's "two" intent above its main activity. It then reads the stored "day" value to choose
 * how far ahead the next alarm goes, writes the new value, and schedules this same receiver again.
 * The "day" preference is the only state carried between runs, and once the profile is verified no
 * further alarm is set, which ends the chain.
 */
package brinoria.matrimony_lib.Notification_Reciver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import brinoria.matrimony_lib.Mat_NotificationHelper_aleram1;

import brinoria.matrimony_lib.Mat_SharedPreference;

import java.util.Calendar;
import java.util.Random;

public class Mat_Otp_Alaram_Receiver extends BroadcastReceiver {
    public Mat_SharedPreference prefs = new Mat_SharedPreference();
    public Mat_NotificationHelper_aleram1 matConfig = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("-------On Resume");
        String str = intent.getStringExtra("res_date1");
        System.out.println("R--2---" + str);
        matConfig = new Mat_NotificationHelper_aleram1(context);
        String action = intent.getAction();
        // On a boot broadcast no notification is shown, but control still falls through to the
        // scheduling step further down.
        boolean BOOT_COMPLETED = (action != null && action.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED"));
        if (!BOOT_COMPLETED) {

            // The verification flag gates both the notification here and the rescheduling below;
            // "yes" is the only value that suppresses them.
            if (!prefs.getString(context, "profile_verify").equals("yes")) {

                System.out.println("----------alarm set");
                Mat_NotificationHelper_aleram1 matrimonyConfig = matConfig;
                System.out.println("----------nnn1 1 ");
                Bitmap bm = BitmapFactory.decodeResource(context.getResources(), matrimonyConfig.get_logo());
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                        .setBigContentTitle(matrimonyConfig.get_app_name())
                        .setSummaryText("Go To");
                String message, title;

                // Only the exact code "ta" selects Tamil text; any other stored language falls
                // back to English.
                String lang = Mat_NotificationHelper_aleram1.sharedPreference.getString(context, "mat_lang");
                if (lang.equals("ta")) {
                    message = "மாதிரி திருமணம் பகுதியில் உங்கள் Profile விவரங்களை முழுமையாக பூர்த்தி செய்யவில்லை. இப்பொழுதே பூர்த்திசெய்து உங்கள் வரனை தேர்ந்தெடுங்கள்.";
                    title = "மாதிரி திருமணம்";
                } else {
                    message = "The Sample Wedding register area does not fully match your profile details. Complete now and select your matched profiles.";
                    title = "Sample Wedding";
                }
                bigTextStyle.bigText(message);

                android.app.TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(matrimonyConfig.main_activity());
                stackBuilder.addNextIntent(matrimonyConfig.getIntent("two"));
                // The truncated current time is used as request code so each reminder gets its own
                // PendingIntent instead of updating an earlier one.
                PendingIntent pending = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);

                // From Android O onward the platform builder with channel "Matrimony" is used and
                // posting goes through the helper's notify; older versions use the compat builder
                // with maximum priority and default sound, posted directly via
                // NotificationManager.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification.Builder mBuilder =
                            new Notification.Builder(context, "Matrimony")
                                    .setSmallIcon(matrimonyConfig.getSmallIcon())
                                    .setLargeIcon(bm)
                                    .setAutoCancel(true)
                                    .setColor(Color.parseColor("#F2B12F"))
                                    .setContentIntent(pending)
                                    .setContentTitle(matrimonyConfig.get_app_name())
                                    .setGroup("" + message)
                                    .setContentText("" + message)
                                    .setStyle(new Notification.BigTextStyle()
                                            .setBigContentTitle(title)
                                            .setSummaryText(title)
                                            .bigText(""));

                    // The truncated current time also serves as notification id, so a new reminder
                    // is added rather than replacing an earlier one.
                    matrimonyConfig.notify((int) System.currentTimeMillis(), mBuilder);
                } else {
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context, "Matrimony")
                                    .setSmallIcon(matrimonyConfig.getSmallIcon())
                                    .setLargeIcon(bm)
                                    .setAutoCancel(true)
                                    .setPriority(NotificationCompat.PRIORITY_MAX)
                                    .setColor(Color.parseColor("#F2B12F"))
                                    .setContentIntent(pending)
                                    .setDefaults(Notification.DEFAULT_SOUND)
                                    .setContentTitle(title)
                                    .setGroup("" + message)
                                    .setContentText("" + message)
                                    .setStyle(bigTextStyle);

                    Notification notification = mBuilder.build();
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.notify((int) System.currentTimeMillis(), notification);

                }

            } else {
                System.out.println("----------alarm set not con null");
            }
        }

        // "day" acts as a two-step schedule: a stored 1 moves to 3 and the next alarm is three
        // days out; any other value, including 3, moves to 5 with a five-day gap. So a run that
        // finds 1 schedules for three days, and every run after that uses five.
        if (!prefs.getString(context, "profile_verify").equals("yes")) {
            if (prefs.getInt(context, "day") == 1) {
                prefs.putInt(context, "day", 3);
                scheduleFiveDaysAlarm(context, 3);
            } else {

                int f = prefs.getInt(context, "day");

                prefs.putInt(context, "day", 5);
                scheduleFiveDaysAlarm(context, 5);
            }

        }

        System.out.println("Aleram----- " + prefs.getInt(context, "day"));

    }

    public void scheduleFiveDaysAlarm(Context context, int days) {
        System.out.println("STR--2-- o " + days);
        // Set the alarm here.
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, Mat_Otp_Alaram_Receiver.class);
        intent.putExtra("onetime", Boolean.FALSE);
        // Request code 1 with flag 0 returns the existing matching PendingIntent if there is one,
        // and AlarmManager.set replaces any alarm already scheduled for that same PendingIntent,
        // so only one reminder alarm is pending at a time.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 1, intent, 0);
        Random r = new Random();
        int rVal = r.nextInt(12);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // rVal 0..11 plus 7 gives an hour of 7..18; for example rVal 4 with days 5 fires at
        // 11:00:00 five calendar days after today.
        calendar.set(Calendar.HOUR_OF_DAY, rVal + 7);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DATE, days);
        alarmMgr.set(AlarmManager.RTC, calendar.getTimeInMillis(), alarmIntent);
        System.out.println("STR--2-- timeo " + rVal);

    }
}
