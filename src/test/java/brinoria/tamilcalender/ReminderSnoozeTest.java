/*
 * Exercises a note's reminder from its stored row to its notification and back, under Robolectric.
 * Each test first puts the database in place. It then writes notes straight into the notes table
 * of myDB1 and arms alarms through the app's own AlarmManager receiver. Alarms are fired by
 * handing the scheduled PendingIntent's saved intent to onReceive, not by advancing the clock.
 * Alarms are looked up per context, so one re-armed by Snooze_Activity must be searched for in
 * that activity; the last test reaches MyReceiver only through a broadcast and a main-looper idle.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/**
 * A note's reminder fires from its alarm; the notification's Snooze action moves it on by the
 * chosen minutes and it fires again; Edit reopens the note; after a boot only open notes get their
 * alarms back, and MyReceiver re-arms the morning alarm on a quick-boot power-on.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderSnoozeTest {

    private Context app;
    private final PreferenceStore prefs = new PreferenceStore();
    private NotificationManager nm;

    @Before
    public void databaseInPlace() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(app).createDatabase();
        // The key is "DB_MOVE_neww" followed by the version code, so it matches whatever version
        // the test build reports.
        prefs.putInt2(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app), 1);
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private SQLiteDatabase myDb() {
        return app.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
    }

    /** A note for tomorrow at the given time, as Notes_Fragment saves it. */
    private int note(String des, String time, int isclose) {
        Calendar d = Calendar.getInstance();
        d.add(Calendar.DATE, 1);
        SQLiteDatabase db = myDb();
        // The date column is day/month/year with the month made 1-based and no zero padding, while
        // day, month and year are also stored apart as strings; isremaind is always 1 here and
        // isclose comes from the caller, 0 for the open notes and 1 for the completed one below.
        db.execSQL("insert into notes (des,date,time,day,month,year,isremaind,isclose) values (?,?,?,?,?,?,1,?)",
                new Object[]{des, d.get(Calendar.DATE) + "/" + (d.get(Calendar.MONTH) + 1) + "/" + d.get(Calendar.YEAR), time,
                        "" + d.get(Calendar.DATE), "" + (d.get(Calendar.MONTH) + 1), "" + d.get(Calendar.YEAR), isclose});
        // max(id) is taken as the new row's id, which holds while ids only grow and nothing else
        // inserts in between.
        try (Cursor c = db.rawQuery("select max(id) from notes", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private String column(String col, int id) {
        // The column name is joined into the SQL text, so only fixed names from these tests belong
        // here; the id is bound as a string, and numbers come back as text such as "2".
        try (Cursor c = myDb().rawQuery("select " + col + " from notes where id = ?", new String[]{"" + id})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** The last alarm for the receiver (and id) set through a context: each activity is a context of its own, with its own AlarmManager. */
    private static ShadowAlarmManager.ScheduledAlarm alarmFor(Context where, Class<?> receiver, int id) {
        ShadowAlarmManager.ScheduledAlarm found = null;
        // The cast names android.app.AlarmManager because this package's receiver is also called
        // AlarmManager. Each alarm's saved intent is matched on its target class and, unless id is
        // negative, on its alarm_id extra; the loop does not stop, so the last match wins, and
        // null comes back when none match.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((android.app.AlarmManager) where.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (receiver.getName().equals(i.getComponent().getClassName()) && (id < 0 || i.getIntExtra("alarm_id", -1) == id)) {
                found = a;
            }
        }
        return found;
    }

    /**
     * Delivers the found alarm's intent straight to a fresh AlarmManager receiver, always with the
     * application as context, and returns the notification now posted under the note's id, or
     * null; with no matching alarm, the null from alarmFor makes this throw.
     */
    private Notification fire(Context where, int id) {
        new AlarmManager().onReceive(app, shadowOf(alarmFor(where, AlarmManager.class, id).operation).getSavedIntent());
        return shadowOf(nm).getNotification(id);
    }

    /**
     * Packs a time of day as hours times 100 plus minutes, so 9:40 gives 9 × 100 + 40 = 940 and
     * 5:30 gives 530.
     */
    private static int hourMinute(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.HOUR_OF_DAY) * 100 + c.get(Calendar.MINUTE);
    }

    @Test
    public void snoozeMovesTheReminderOnAndItFiresAgain() {
        int id = note("pay the electricity bill", "9:30", 0);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, 1);
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 30);
        // Arms the reminder for tomorrow at 9:30 from the application context; seconds left from
        // "now" do not matter, as hourMinute drops them.
        new AlarmManager().setAlarm(app, at, id);

        Notification shown = fire(app, id);
        assertNotNull(shown);
        // Firing marks the note 2 in isclose, apart from the open 0 and the 1 that Cancel writes
        // in the next test.
        assertEquals("2", column("isclose", id));
        assertEquals("Snooze", shown.actions[0].title.toString());

        // Snooze, 10 minutes, Save
        Snooze_Activity snooze = Robolectric.buildActivity(Snooze_Activity.class,
                shadowOf(shown.actions[0].actionIntent).getSavedIntent()).setup().get();
        // With Save, but_2 moves the stored time on by 10 minutes: "9:30" becomes "9:40".
        NewUserScreensTest.tap(snooze.findViewById(R.id.but_2));
        NewUserScreensTest.tap(snooze.findViewById(R.id.save_but));

        assertEquals("9:40", column("time", id));
        assertNull(shadowOf(nm).getNotification(id));
        // The new alarm is looked for in the snooze activity, since it was set through that
        // activity's own AlarmManager; the application's list still holds the 9:30 one.
        assertEquals(940, hourMinute(alarmFor(snooze, AlarmManager.class, id).getTriggerAtMs()));
        // Firing the snoozed alarm posts the notification anew under the same id, which the Edit
        // part then reads.
        assertNotNull(fire(snooze, id));

        // Edit reopens the note in Notes_Fragment
        Notification again = shadowOf(nm).getNotification(id);
        Edit_Activity edit = Robolectric.buildActivity(Edit_Activity.class,
                shadowOf(again.actions[1].actionIntent).getSavedIntent()).setup().get();
        // Edit starts Notes_Fragment, leaves the note's id as text under notes_id, and takes the
        // notification down.
        assertEquals(Notes_Fragment.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals("" + id, prefs.getString2(app, "notes_id"));
        assertNull(shadowOf(nm).getNotification(id));
    }

    @Test
    public void cancelInSnoozeClosesTheNote() {
        int id = note("call home", "18:00", 0);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, 1);
        // The alarm is left at this moment tomorrow, not at the row's "18:00"; fire ignores the
        // time and delivers the intent at once.
        new AlarmManager().setAlarm(app, at, id);
        Notification shown = fire(app, id);

        Snooze_Activity snooze = Robolectric.buildActivity(Snooze_Activity.class,
                shadowOf(shown.actions[0].actionIntent).getSavedIntent()).setup().get();
        NewUserScreensTest.tap(snooze.findViewById(R.id.cncl_but));
        // Cancel writes 1 to isclose, the value the boot test gives a completed note.
        assertEquals("1", column("isclose", id));
        assertNull(shadowOf(nm).getNotification(id));
    }

    @Test
    public void afterBootOnlyOpenNotesGetTheirAlarmsBack() {
        int open = note("open note", "7:15", 0);
        int done = note("completed note", "8:00", 1);
        // The boot action goes straight to onReceive, which re-arms from the rows: the open note's
        // alarm lands at its stored 7:15 and the note with isclose 1 gets none.
        new AlarmManager().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertEquals(715, hourMinute(alarmFor(app, AlarmManager.class, open).getTriggerAtMs()));
        assertNull(alarmFor(app, AlarmManager.class, done));
    }

    @Test
    public void myReceiverReArmsTheMorningAlarmOnceTheDatabaseIsIn() {
        // Unlike the boot test, this goes through sendBroadcast, so the receiver runs only once
        // the main looper is idled.
        app.sendBroadcast(new Intent("android.intent.action.QUICKBOOT_POWERON"));
        shadowOf(Looper.getMainLooper()).idle();
        // Without DB_MOVE_YES set, no morning alarm is armed; -1 makes alarmFor ignore alarm_id.
        assertNull(alarmFor(app, AlarmManager_morn.class, -1));

        prefs.putInt(app, "DB_MOVE_YES", 1);
        app.sendBroadcast(new Intent("android.intent.action.QUICKBOOT_POWERON"));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the flag is 1, the same broadcast arms AlarmManager_morn for 5:30, read back as
        // 530.
        assertEquals(530, hourMinute(alarmFor(app, AlarmManager_morn.class, -1).getTriggerAtMs()));
    }
}
