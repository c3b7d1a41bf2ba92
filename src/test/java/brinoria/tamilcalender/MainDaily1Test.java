/*
 * Fills tomorrow's date in the bundled calendar database with fixed test rows, opens MainDaily1
 * and checks what its TextViews show. The @Before step computes the date key, clears that date
 * from five tables and inserts one row each into main_table, main_table1, main_table2 and
 * virathaday; yogam_karanam is left empty. The first test reads the sheet without a yogam row,
 * where the kalam block is hidden; the second adds one before opening the sheet and sees that
 * block filled, with txt42 then holding the karanam in place of the chanthran names.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;

/** Tomorrow's sheet, Kotlin copy (MainDaily1): the day's panchangam, good times and fasting days. */
@RunWith(RobolectricTestRunner.class)
public class MainDaily1Test {
    /**
     * Sandbox application used for the database helper and the preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Tomorrow's date as "dd-MM-yyyy"; every inserted row and the header check use it.
     */
    private String key;

    @Before
    public void tomorrowsRows() throws Exception {
        // Puts the bundled database in place before any table is changed.
        new CalendarDbHelper(context).createDatabase();
        // The key ends in the current version code, so the value set is the one read by this
        // build.
        new PreferenceStore().putInt2(context, "DB_MOVE_neww" + CalendarUtils.getVersionCode(context), 1);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        // Calendar.MONTH counts from 0, hence +1; day and month are zero-padded, the year is not.
        // If today were 31 December 2026, add rolls over and the key is "01-01-2027".
        key = String.format("%02d-%02d-%d", c.get(Calendar.DATE), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
        SQLiteDatabase db = new CalendarDbHelper(context).getWritableDatabase();
        // Bundled rows for that date are removed first, so each table holds only the rows below;
        // clearing yogam_karanam is what leaves lay_kalam GONE in the first test.
        for (String t : new String[]{"main_table", "main_table1", "main_table2", "virathaday", "yogam_karanam"}) {
            db.execSQL("delete from " + t + " where date = ?", new Object[]{key});
        }
        // day, month and year hold '40', '13' and '2099', so the header can match key only if the
        // sheet shows the row's date column.
        db.execSQL("insert into main_table (date,day,month,year,weekday,tam_day,tam_month,tam_year,nallanerem_m,nallanerem_e) values (?,'40','13','2099','3','17','9','test-year','07.45 - 08.45 AM','04.45 - 05.45 PM')", new Object[]{key});
        // chanthran holds two nakshatra codes, shown as their two names joined by ", " in txt42.
        db.execSQL("insert into main_table1 (date,day_type,thiti,star,yokam,chanthran,pirai) values (?,'1','test-thiti','test-star','test-yokam','3, 4','1')", new Object[]{key});
        db.execSQL("insert into main_table2 (date,quote,hindu_fes,muslim_fes,chirs_fes,imp_days) values (?,'test-quote','testfes','-','-','-')", new Object[]{key});
        // One fasting-day row, which must give viratha_layout at least one child view.
        db.execSQL("insert into virathaday (date,viratham,time) values (?,'1','-')", new Object[]{key});
    }

    /**
     * Reads a TextView's current text by id; a wrong id or a view of another type fails with a
     * cast or null error.
     */
    private static String text(MainDaily1 sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    @Test
    public void tomorrowsSheetShowsTheDaysPanchangamAndFastingDays() {
        MainDaily1 sheet = Robolectric.buildActivity(MainDaily1.class).setup().get();
        // Lets work the activity posted to the main looper run before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(key, text(sheet, R.id.datee));
        assertEquals("test-year", text(sheet, R.id.txt1));
        assertEquals("test-thiti", text(sheet, R.id.txt12));
        assertEquals("test-star", text(sheet, R.id.txt22));
        // Without a yogam row, txt42 shows the names of the codes "3" and "4" joined by ", ".
        assertEquals(TamilCalendarLabels.getNakshatraName("3") + ", " + TamilCalendarLabels.getNakshatraName("4"), text(sheet, R.id.txt42));
        assertEquals(View.GONE, sheet.findViewById(R.id.lay_kalam).getVisibility());
        assertEquals("07.45 - 08.45 AM", text(sheet, R.id.neram1_txt));
        assertTrue(text(sheet, R.id.fess_txt).contains("testfes"));
        assertTrue(((android.view.ViewGroup) sheet.findViewById(R.id.viratha_lay)).getChildCount() >= 1);

        // The close button must finish the sheet.
        sheet.findViewById(R.id.btn_close1).performClick();
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void withTheDaysYogamRowTheKalamBlockShowsItAndBackGoesToTheStart() {
        SQLiteDatabase db = new CalendarDbHelper(context).getWritableDatabase();
        // Inserted before the activity is built, so the row is there when the sheet reads the
        // date.
        db.execSQL("insert into yogam_karanam (date,yogam,karanam) values (?,'test-yogam','test-karanam')", new Object[]{key});
        MainDaily1 sheet = Robolectric.buildActivity(MainDaily1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.lay_kalam).getVisibility());
        assertEquals("test-yogam", text(sheet, R.id.txt32));
        // With the yogam row present, txt42 holds the karanam, not the chanthran names.
        assertEquals("test-karanam", text(sheet, R.id.txt42));
        assertEquals("test-yokam", text(sheet, R.id.txt52));

        // Back must start SplashScreen as well as leave the sheet.
        sheet.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(SplashScreen.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
    }
}
