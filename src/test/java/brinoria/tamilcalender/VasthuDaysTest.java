/*
 * Tests the Main_vasthu activity on its own. Each test writes calendar and vasthu rows into the
 * database created by CalendarDbHelper and builds the activity. It then picks a year on the
 * spinner by its position in CalendarUtils.loadYears and idles the looper so the list reloads, and
 * reads the entries from the list's adapter. The screen's action-bar title comes from the
 * "fess_title" preference.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.model.EntryRecord;

/** Vasthu days of a year (Main_vasthu): the year's vasthu rows joined to their calendar days. */
@RunWith(RobolectricTestRunner.class)
public class VasthuDaysTest {
    @Test
    public void choosingAYearListsItsVasthuDaysWithTheirTimes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(context).createDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("calender.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("insert into main_table (date, day, month, year, weekday, tam_day, tam_month) values ('10-3-2031','10','3','2031','2','26','11')");
        // 11-3-2031 has no vasthu row, so only 10-3-2031 is listed; calendar days without a vasthu
        // row don't appear.
        db.execSQL("insert into main_table (date, day, month, year, weekday, tam_day, tam_month) values ('11-3-2031','11','3','2031','3','27','11')");
        db.execSQL("insert into vasthu (day, month, year, neram, time) values ('10-3-2031','3','2031','9.00 - 10.30 AM','9.00')");
        db.close();
        // Main_vasthu reads this preference as its action-bar title, which is checked at the end.
        new PreferenceStore().putString2(context, "fess_title", "வாஸ்து நாட்கள்");

        Main_vasthu activity = Robolectric.buildActivity(Main_vasthu.class).setup().get();
        Spinner years = activity.findViewById(R.id.spin_year);
        years.setSelection(Arrays.asList(CalendarUtils.loadYears(new CalendarDbHelper(context))).indexOf("2031"));
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.listt);
        assertEquals(1, list.getAdapter().getCount());
        EntryRecord shown = ((Main_vasthu.VasthuAdapter) list.getAdapter()).items.get(0);
        // Only the start of the name is checked; the rest is not fixed by this test.
        assertTrue(shown.name.startsWith("3 10 - 2"));
        // The author is neram and time joined by a space.
        assertEquals("9.00 - 10.30 AM 9.00", shown.author);
        assertEquals("வாஸ்து நாட்கள்", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aYearWithNoVasthuDaysShowsAnEmptyList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(context).createDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("calender.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The only row written here is a 2032 calendar day, with no vasthu row.
        db.execSQL("insert into main_table (date, day, month, year, weekday, tam_day, tam_month) values ('5-1-2032','5','1','2032','2','21','9')");
        db.close();

        Main_vasthu activity = Robolectric.buildActivity(Main_vasthu.class).setup().get();
        Spinner years = activity.findViewById(R.id.spin_year);
        java.util.List<String> shown = Arrays.asList(CalendarUtils.loadYears(new CalendarDbHelper(context)));
        // No 2026 rows are written in this test, so the non-empty list for 2026 comes from data
        // already present after createDatabase.
        years.setSelection(shown.indexOf("2026"));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listt);
        assertTrue(list.getAdapter().getCount() > 0);

        years.setSelection(shown.indexOf("2032"));
        shadowOf(Looper.getMainLooper()).idle();
        // Switching from 2026 to 2032 must clear the earlier year's rows.
        assertEquals(0, list.getAdapter().getCount());
    }
}
