/*
 * Sends broadcasts to the daily notification receiver and to the boot receiver, then checks the
 * notifications shown, the rows in the app database and the alarms in the shadow AlarmManager.
 * setUp starts a fresh server holding two jobs in districts 2 and 3, reports Wi-Fi on the active
 * network, fixes the device id and keeps handles on the notification and alarm managers. deliver
 * and waitFor drive the main looper, because the receivers' work finishes on it after background
 * requests. The tests cover the saved-jobs alarm, the district-job alarm that sends its request
 * once per day and stays silent when no job matches, and a boot that re-arms an employee's alarms
 * but cancels an employer's.
 */
package brinoria.jobs.career.jobslibrary.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import jw.JobsDatabase;
import registry.AppRegistry;
import standin.StandInServer;

/** The daily job notifications: a delivery finds the jobs and shows them; boot re-arms the alarms and job reminders. */
@RunWith(RobolectricTestRunner.class)
public class DailyNotifyTest {
    StandInServer server;
    Context context;
    PreferenceStore prefs = new PreferenceStore();
    NotificationManager notifications;
    /**
     * A Robolectric shadow that records every alarm set, so tests can read its trigger time and
     * the pending intent it fires.
     */
    ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
        // Gives the active network a Wi-Fi transport through shadow capabilities, so the receivers
        // see a connection.
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "dev1");
        notifications = context.getSystemService(NotificationManager.class);
        alarms = shadowOf(context.getSystemService(AlarmManager.class));
        // Two jobs in districts 2 and 3; neither matches the district 9 used in the second test.
        server.store.insert("jobs", Map.of("id", "7", "title", "Driver", "district", "2"));
        server.store.insert("jobs", Map.of("id", "8", "title", "Accountant", "district", "3"));
    }

    /**
     * Polls up to 200 times, sleeping 25 ms and then idling the main looper each time, which
     * allows about 5 s; the final assert fails the test if the condition is still false.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    void deliver(Intent intent) {
        // setPackage makes the broadcast explicit to this app, and the idle that follows runs the
        // receiver's onReceive queued on the main looper.
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the class that an alarm's saved intent targets, or "" when the intent has no
     * component, so the filters below can compare with equals without a null check.
     */
    static String target(ShadowAlarmManager.ScheduledAlarm alarm) {
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        return intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }

    Intent alarm(int id) {
        // Every alarm intent targets DailyNotifyReceiver directly and carries the alarm id and
        // type "alarm_set", which is how the receiver tells which slot fired.
        return new Intent(context, DailyNotifyReceiver.class).putExtra("alarm_id", id).putExtra("type", "alarm_set");
    }

    @Test
    public void morningAlarmShowsTheSavedJobsAndComesBackTomorrow() throws Exception {
        prefs.putBoolean(context, "SH_SIGN_UP_SUCCESS_NEW", true);
        prefs.putString(context, "notification_suffle_list", "5,0,2");
        // Starts the count at 1 so the test can check it rises by exactly one.
        prefs.putInt(context, "personal_notification_count", 1);
        ContentValues saved = new ContentValues();
        saved.put("jid", 7);
        // Saves job 7 as a favourite; the alarm with id 1 builds its notification from this table.
        new JobsDatabase(context).getWritableDatabase().insert("jobs_fav", null, saved);

        deliver(alarm(1));
        waitFor(() -> notifications.getActiveNotifications().length == 1);
        Notification shown = notifications.getActiveNotifications()[0].getNotification();
        assertEquals("Your saved jobs", shown.extras.getString(Notification.EXTRA_TITLE));
        // "1 jobs" is the number of saved jobs, and the tap intent carries the first saved job's
        // id.
        assertEquals("1 jobs", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("7", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("JOB_ID"));
        // The shown notification is logged in the noti_cal table of jobsDB: message is the job id
        // "7" and type is "s". The cursor is closed by try-with-resources.
        try (Cursor row = context.openOrCreateDatabase("jobsDB", 0, null).rawQuery("select message, type, ntype from noti_cal", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("7", row.getString(0));
            assertEquals("s", row.getString(1));
        }
        // Each personal notification adds one, so the count goes from 1 to 2.
        assertEquals(2, prefs.getInt(context, "personal_notification_count"));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull(next);
        // The next alarm lies more than an hour (3,600,000 ms) ahead, so the receiver has
        // scheduled the next day's alarm rather than firing again at once.
        assertTrue(next.getTriggerAtMs() > System.currentTimeMillis() + 3_600_000L);
    }

    @Test
    public void offlineMorningRequestGoesOncePerDayAndNoJobsShowNothing() throws Exception {
        prefs.putString(context, "job_native_district_id", "9");
        deliver(alarm(3));
        // The district request is the one carrying order=13; the test waits until the server has
        // received it.
        waitFor(() -> server.requests.stream().anyMatch(r -> "13".equals(r.param("order"))));
        deliver(alarm(3));
        // After the second delivery, sleeping and idling give any second request time to arrive;
        // the count still being 1 shows the request went out only once that day.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests.stream().filter(r -> "13".equals(r.param("order"))).count());
        // No stored job is in district 9, so nothing is shown.
        assertEquals(0, notifications.getActiveNotifications().length);
    }

    @Test
    public void bootReArmsAnEmployeesAlarmsAndRemindersAndCancelsAnEmployers() throws Exception {
        prefs.putString(context, "SH_USER_TYPE", "EMPLOYEE");
        SQLiteDatabase db = new JobsDatabase(context).getWritableDatabase();
        // Two reminders 86,400,000 ms (one day) away: job 7 is due a day ahead and job 8 was due a
        // day ago.
        for (Object[] reminder : new Object[][]{{7, System.currentTimeMillis() + 86_400_000L}, {8, System.currentTimeMillis() - 86_400_000L}}) {
            ContentValues row = new ContentValues();
            row.put("jid", (Integer) reminder[0]);
            row.put("title", "Driver");
            row.put("title_id", "1");
            row.put("image", "");
            row.put("task_date", "");
            row.put("action_date", (Long) reminder[1]);
            db.insert("job_reminder", null, row);
        }

        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(context, ResetAlarm.class));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // For an employee, boot sets four daily alarms and one reminder alarm; the reminder alarm
        // is for job 7 only, since job 8's time has passed.
        assertEquals(4, scheduled.stream().filter(a -> target(a).equals(DailyNotifyReceiver.class.getName())).count());
        assertEquals(1, scheduled.stream().filter(a -> target(a).equals(AlarmReceiver.class.getName())).count());
        // Boot deletes the past reminder's row and keeps job 7's.
        assertEquals(1, new JobsDatabase(context).getReadableDatabase().rawQuery("select * from job_reminder", null).getCount());
        Intent reminder = shadowOf(scheduled.stream().filter(a -> target(a).equals(AlarmReceiver.class.getName())).findFirst().get().operation).getSavedIntent();
        // Fires the reminder by delivering the alarm's saved intent directly, as the alarm would.
        deliver(reminder);
        Notification shown = notifications.getActiveNotifications()[0].getNotification();
        assertEquals("Driver", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(brinoria.jobs.career.jobslibrary.employee.activity.Single_Job_View_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("7", open.getStringExtra("JOB_ID"));
        // Once shown, the reminder's row is removed, leaving the table empty.
        assertEquals(0, new JobsDatabase(context).getReadableDatabase().rawQuery("select * from job_reminder", null).getCount());
        // Request code 1 is used for the first daily alarm; finding its pending broadcast shows an
        // employee's alarms are in place.
        assertNotNull(PendingIntent.getBroadcast(context, 1, new Intent(context, DailyNotifyReceiver.class), AppRegistry.pendingFlags()));

        prefs.putString(context, "SH_USER_TYPE", "EMPLOYER");
        // For an employer, the same boot leaves no pending broadcast with request code 1.
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(context, ResetAlarm.class));
        assertNull(PendingIntent.getBroadcast(context, 1, new Intent(context, DailyNotifyReceiver.class), AppRegistry.pendingFlags()));
    }
}
