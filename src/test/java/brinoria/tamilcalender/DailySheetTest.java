/*
 * Drives the morning and evening alarm receivers directly, then checks which alarms they schedule,
 * which notification they post, and what the sheet opened from that notification shows. Before
 * each test, setup copies the bundled database into place and sets the move flags. Each test then
 * writes its own rows for the day it checks, so assertions compare against values the test itself
 * wrote. The helpers read Robolectric's shadow state: posted notifications, the intents saved
 * inside PendingIntents, and scheduled alarms. Sheets are built from the tapped intent and given
 * 50 ms of main-looper time before their views are read.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/**
 * The morning and evening notifications: each alarm re-arms the other, posts the day's summary,
 * and a tap opens today's or tomorrow's sheet with its panchangam; after a boot only the alarms
 * come back.
 */
@RunWith(RobolectricTestRunner.class)
public class DailySheetTest {

    private Context app;
    private final PreferenceStore prefs = new PreferenceStore();

    /**
     * Runs before every test. It copies the bundled database, then sets both DB_MOVE preference
     * flags to 1; the first flag's key carries the app's version code.
     */
    @Before
    public void bundledDatabaseCopied() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(app).createDatabase();
        prefs.putInt2(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app), 1);
        prefs.putInt2(app, "DB_MOVE_YES", 1);
    }

    /** The test's own rows for a day: its date, weekday and tithi. */
    private String dayRows(int offset, String thiti) {
        // The key is built as day-month-year with no zero padding, and the month is shifted by one
        // because Calendar.MONTH counts from 0. For example, offset 1 taken on 31 December gives
        // "1-1-" followed by the next year.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        String key = c.get(Calendar.DATE) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
        SQLiteDatabase db = new CalendarDbHelper(app).getWritableDatabase();
        // Rows already stored for this date are deleted from all three tables first, so the
        // inserted rows are the only ones for that date.
        for (String t : new String[]{"main_table", "main_table1", "main_table2"}) {
            db.execSQL("delete from " + t + " where date = ?", new Object[]{key});
        }
        // Weekday is stored as Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday; every
        // other column gets a fixed literal.
        db.execSQL("insert into main_table (date,day,month,year,weekday,tam_day,tam_month,tam_year,nallanerem_m,nallanerem_e,laknam,laknam_time,astami,navami,kariday)"
                        + " values (?,?,?,?,?,'1','9','-','07.45 - 08.45 AM','04.45 - 05.45 PM','1','01.30','0','0','0')",
                new Object[]{key, "" + c.get(Calendar.DATE), "" + (c.get(Calendar.MONTH) + 1), "" + c.get(Calendar.YEAR), "" + c.get(Calendar.DAY_OF_WEEK)});
        // The tithi passed in goes into the thiti column, which the tests later read back from the
        // txt12 view.
        db.execSQL("insert into main_table1 (date,day_type,thiti,star,yokam,chanthran,pirai) values (?,'1',?,'star','yokam','1','1')", new Object[]{key, thiti});
        db.execSQL("insert into main_table2 (date,quote,importantday,imp_days,imp_day,hindu_fes,muslim_fes,chirs_fes,gov_holiday,leave_flag) values (?,'q','0','0','0','0','0','0','0','0')", new Object[]{key});
        // The key is returned so that callers can compare it with the sheet's datee text.
        return key;
    }

    /**
     * Returns the most recently posted notification, and fails the test if nothing was posted.
     */
    private Notification latest() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertTrue(!all.isEmpty());
        return all.get(all.size() - 1);
    }

    private Activity openFromNotification(Notification n, Class<? extends Activity> screen) {
        // The intent is pulled out of the PendingIntent and checked to name the expected screen
        // before that screen is built from it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), tap.getComponent().getClassName());
        Activity sheet = Robolectric.buildActivity(screen, tap).setup().get();
        // Gives work posted during setup 50 ms on the main looper to run before the views are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return sheet;
    }

    /**
     * Finds the first scheduled alarm whose PendingIntent targets the given receiver class and
     * returns its trigger time; returns -1 when no alarm matches.
     */
    private long alarmAt(Class<?> receiver) {
        ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
                return a.getTriggerAtMs();
            }
        }
        return -1;
    }

    /**
     * Gives the hour, from 0 to 23, in the default time zone.
     */
    private static int hourOf(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void morningAlarmNotifiesTodayAndOpensTodaysSheet() {
        String today = dayRows(0, "test-thiti-today");
        // onReceive is called straight away with an explicit intent that carries no action, unlike
        // the boot case below.
        new AlarmManager_morn().onReceive(app, new Intent(app, AlarmManager_morn.class));

        // After one morning run, both alarms must be armed, one at 05:00 and one at 17:00 local
        // time.
        assertEquals(5, hourOf(alarmAt(AlarmManager_morn.class)));
        assertEquals(17, hourOf(alarmAt(AlarmManager_eve.class)));

        Activity sheet = openFromNotification(latest(), Main_Daily.class);
        assertEquals(today, ((TextView) sheet.findViewById(R.id.datee)).getText().toString());
        assertEquals("test-thiti-today", ((TextView) sheet.findViewById(R.id.txt12)).getText().toString());
        assertEquals("வரலாற்றில் இன்று", ((TextView) sheet.findViewById(R.id.his_but)).getText().toString());
        // Verifies the close button's label and confirms that tapping it starts Main_open_new.
        closesToHome(sheet);
    }

    /** The sheet's close button says so and goes to the home screen. */
    private static void closesToHome(Activity sheet) {
        assertEquals("மூடு", ((TextView) sheet.findViewById(R.id.btn_close1)).getText().toString());
        // The tap goes through the shared helper in NewUserScreensTest.
        NewUserScreensTest.tap(sheet.findViewById(R.id.btn_close1));
        assertEquals(Main_open_new.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eveningAlarmOpensTomorrowsSheet() {
        String tomorrow = dayRows(1, "test-thiti-tomorrow");
        // The evening receiver is expected to read the rows written for offset 1, which is
        // tomorrow.
        new AlarmManager_eve().onReceive(app, new Intent(app, AlarmManager_eve.class));

        // The evening notification has to open Main_Daily1, not the Main_Daily screen used in the
        // morning.
        Activity sheet = openFromNotification(latest(), Main_Daily1.class);
        assertEquals(tomorrow, ((TextView) sheet.findViewById(R.id.datee)).getText().toString());
        assertEquals("test-thiti-tomorrow", ((TextView) sheet.findViewById(R.id.txt12)).getText().toString());
        closesToHome(sheet);
    }

    @Test
    public void afterBootTheAlarmsComeBackWithoutANotification() {
        dayRows(0, "t");
        // The boot intent carries only an action and no component; this test checks only the
        // morning alarm's hour.
        new AlarmManager_morn().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(5, hourOf(alarmAt(AlarmManager_morn.class)));
        // A boot delivery must leave no posted notification.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }
}
