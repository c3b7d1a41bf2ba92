/*
 * Checks the evening receiver `AlarmManagerEve`: each run arms the next 17:00 alarm, and a normal
 * run posts tomorrow's festivals and fasting days. The setup copies the bundled calendar database
 * and marks that copy as done. `tomorrowRows` then replaces whatever the database holds for
 * tomorrow with known rows. The receiver is called directly, and the result is read from the
 * shadow notification manager and the shadow alarm manager. The notification's expanded view is
 * inflated so its text fields can be read.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/**
 * The evening receiver's Kotlin copy: each run re-arms the 17:00 alarm; except after a boot it
 * posts tomorrow's festivals and fasting days, and a tap opens tomorrow's sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmManagerEveTest {

    private Context app;
    private final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void bundledDatabaseCopied() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(app).createDatabase();
        // The key includes the app's version code and marks the copied database as current for
        // this version.
        prefs.putInt2(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app), 1);
        // The receiver schedules an exact alarm, which the shadow allows only after this call.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    /** Tomorrow's rows under the dd-MM-yyyy key that the receiver looks up, and no yearly important day on it. */
    private void tomorrowRows(String festival, String viratham) {
        // `Calendar.MONTH` is zero-based, hence the +1. For 5 March 2026 the key is "05-03-2026".
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        String key = String.format("%02d-%02d-%d", c.get(Calendar.DATE), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
        SQLiteDatabase db = new CalendarDbHelper(app).getWritableDatabase();
        for (String t : new String[]{"main_table", "main_table1", "main_table2", "virathaday"}) {
            // Deleting tomorrow's existing rows from all four tables leaves only the inserted
            // values for the receiver to find.
            db.execSQL("delete from " + t + " where date = ?", new Object[]{key});
        }
        // `important_days` is matched by unpadded day and month, for example "5" and "3", with no
        // year, so that a yearly entry does not add to the text.
        db.execSQL("delete from important_days where Date = ? and Month = ?", new Object[]{"" + c.get(Calendar.DATE), "" + (c.get(Calendar.MONTH) + 1)});
        db.execSQL("insert into main_table (date,day,month,year,weekday,tam_day,tam_month,tam_year,nallanerem_m,nallanerem_e) values (?,?,?,?,'3','1','9','-','-','-')",
                new Object[]{key, "" + c.get(Calendar.DATE), "" + (c.get(Calendar.MONTH) + 1), "" + c.get(Calendar.YEAR)});
        db.execSQL("insert into main_table1 (date,day_type,pirai) values (?,'1','2')", new Object[]{key});
        // Only the Hindu festival column carries text. The other festival columns hold "-".
        db.execSQL("insert into main_table2 (date,quote,hindu_fes,muslim_fes,chirs_fes,imp_days) values (?,'q',?,'-','-','-')", new Object[]{key, festival});
        db.execSQL("insert into virathaday (date,viratham,time) values (?,?,'-')", new Object[]{key, viratham});
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void eveningRunPostsTomorrowsDaysAndOpensTomorrowsSheet() {
        tomorrowRows("testfes", "1");
        // The extra `onetime` is false here.
        new AlarmManagerEve().onReceive(app, new Intent(app, AlarmManagerEve.class).putExtra("onetime", false));

        List<Notification> all = posted();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        // Applying the RemoteViews to a throwaway parent inflates the real expanded layout, so its
        // text views can be read.
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        // The expected text begins with the inserted festival, followed by two labels that the
        // test expects from tomorrow's `day_type` and `pirai` rows.
        assertEquals("testfes, மேல் நோக்கு நாள், வளர்பிறை", text(big, R.id.fes_txt));
        assertEquals("அமாவாசை", text(big, R.id.virathaday_txt));
        assertEquals(View.VISIBLE, big.findViewById(R.id.blackmoon_img).getVisibility());
        assertEquals(View.VISIBLE, big.findViewById(R.id.icon1).getVisibility());
        assertEquals(MainDaily1.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // The next alarm must be at hour 17 and must target this same receiver, which is how the
        // evening run repeats.
        ShadowAlarmManager.ScheduledAlarm next = shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.getTriggerAtMs());
        assertEquals(17, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManagerEve.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void afterBootOrWithTheSwitchOffNothingIsPosted() {
        tomorrowRows("testfes", "2");
        // The boot intent arms the alarm but posts nothing.
        new AlarmManagerEve().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(posted().isEmpty());
        assertTrue(shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm() != null);

        // With the `notiD_onoff` switch off, even a normal run posts nothing. The check relies on
        // the boot run above having posted nothing either.
        prefs.putBoolean(app, "notiD_onoff", false);
        new AlarmManagerEve().onReceive(app, new Intent(app, AlarmManagerEve.class));
        assertTrue(posted().isEmpty());
    }
}
