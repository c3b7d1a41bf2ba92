/*
 * Robolectric tests of MainActivity1, the two-tab calendar, run against a database seeded with
 * only this month and the next. Each test calls twoMonths first, then builds the activity and lets
 * the main looper run with idle. It then finds a tab's fragment by class with page and compares
 * its text with a date built by dayText. MainActivity1.mPager is a static field, so tests read and
 * switch the current tab through it rather than through the activity instance. Preferences written
 * here, such as tab_flag, must be in place before the activity is built.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callbacks.PreferenceStore;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Calendar;

/**
 * The old tabbed calendar (MainActivity1): its day tab shows today and its month tab this month
 * (with the month tab's one-time hint), and the "dn" notification intent opens the day tab a day on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldTabbedCalendarTest {

    /**
     * The application context owns both the SQLite file and the preferences the activity reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();

    /**
     * Lets the main looper run work posted up to 100 ms ahead, so fragment views and dialogs exist
     * before they are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The first launch's database with this month and the next as the only days. */
    private void twoMonths() {
        // Runs the adapter's setup first, so main_table exists before the delete below empties it.
        new TestAdapter(app).createDatabase();
        SQLiteDatabase db = app.openOrCreateDatabase(DataBaseHelper.DB_NAME, Context.MODE_PRIVATE, null);
        db.execSQL("delete from main_table");
        // DB_MOVE is stored as 1 before any activity is built, so launch reads the database as
        // seeded here.
        prefs.putInt(app, "DB_MOVE", 1);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Month indexes are 0 to 11, and the loop stops on the first day of the month after next,
        // even across a year end. For a December start, last is 13 and 13 % 12 is 1, so December
        // and January are inserted and the loop stops at February 1.
        int last = cal.get(Calendar.MONTH) + 2;
        while (cal.get(Calendar.MONTH) != last % 12) {
            int d = cal.get(Calendar.DAY_OF_MONTH), m = cal.get(Calendar.MONTH), y = cal.get(Calendar.YEAR);
            // The stored date has no zero padding, so the 5th of March is "5/3/<year>" here but
            // "05-03-<year>" from dayText.
            String date = d + "/" + (m + 1) + "/" + y;
            // The weekday name is indexed by DAY_OF_WEEK - 1, so Sunday (1) takes entry 0. tam_day
            // copies the day number, and the Tamil month and year are filled with "M" and "Y"
            // placeholders.
            db.execSQL("insert into main_table(date,day,month,year,weekday,tam_day,tam_month,tam_year,nallanerem_m,nallanerem_e,leave_flag,hindu_fes,muslim_fes,chirs_fes,gov_holiday)"
                            + " values (?,?,?,?,?,?,?,?,'','','0',' - ',' - ',' - ',' - ')",
                    new Object[]{date, "" + d, Utils.get_month(m), "" + y,
                            Utils.tam_weeks[cal.get(Calendar.DAY_OF_WEEK) - 1], "" + d, "M" + m, "Y" + y});
            // A matching main_table1 row is written for each date with blank text columns, so
            // every day in the two months can be read from both tables.
            db.execSQL("insert into main_table1(date,day_type,quote,thiti,star,yokam,chanthran,importantday,hindu_fes,muslim_fes,chirs_fes,leave_flag)"
                    + " values (?,'','','','','','','',' - ',' - ',' - ','0')", new Object[]{date});
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Formats a day as dd-MM-yyyy with zero padding, the form the date_txt views are expected to
     * show. For example, day 5 of month index 2 in 2026 gives "05-03-2026".
     */
    private static String dayText(Calendar cal) {
        return String.format("%02d-%02d-%d", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
    }

    /**
     * Returns the first attached fragment of the given class. If none is attached it throws
     * AssertionError, so a missing tab fails the test with the fragment's class name.
     */
    private static <T extends Fragment> T page(MainActivity1 screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theDayTabShowsTodayAndTheMonthTabThisMonthWithItsHintOnce() {
        twoMonths();
        Calendar now = Calendar.getInstance();
        MainActivity1 screen = Robolectric.buildActivity(MainActivity1.class).setup().get();
        idle();

        assertEquals(2, ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(dayText(now), ((TextView) page(screen, Daily_Fragment.class).getView().findViewById(R.id.date_txt)).getText().toString());

        // Index 1 of the static pager is the month tab, and idle lets its fragment and first-time
        // hint be created.
        MainActivity1.mPager.setCurrentItem(1);
        idle();
        assertEquals(Utils.get_month(now.get(Calendar.MONTH)) + " - " + now.get(Calendar.YEAR),
                ((TextView) page(screen, Month_Fragment.class).getView().findViewById(R.id.month_txt)).getText().toString());
        // The month tab's first showing raises a dialog and records intro as 1, which marks the
        // hint as already shown.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, prefs.getInt(app, "intro"));
    }

    @Test
    public void aTappedDayOfTheMonthTabOpensThatDaysSheet() {
        twoMonths();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // This is the grid position of the 13th, assuming cells start on Sunday with one blank per
        // weekday before the 1st. If the month starts on a Wednesday (DAY_OF_WEEK 4), that is 3
        // blanks plus 12, which gives position 15.
        int at = day.get(Calendar.DAY_OF_WEEK) - 1 + 12;
        day.set(Calendar.DAY_OF_MONTH, 13);
        MainActivity1 screen = Robolectric.buildActivity(MainActivity1.class).setup().get();
        MainActivity1.mPager.setCurrentItem(1);
        idle();
        android.widget.GridView grid = page(screen, Month_Fragment.class).getView().findViewById(R.id.gridView1);
        // The click is given a view that the grid's own adapter builds for that position, as a
        // real tap would be.
        grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, 0);
        idle();
        // The tapped day's sheet is a DFragment added under the tag "Dialog Fragment".
        View root = ((DFragment) screen.getSupportFragmentManager().findFragmentByTag("Dialog Fragment")).getView();
        assertEquals(dayText(day), ((TextView) root.findViewById(R.id.date_txt)).getText().toString());
    }

    @Test
    public void theDayTabShowsTheNextDaysTypeIconAfterADayWithout() {
        twoMonths();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Only tomorrow gets a day type. Today's stays blank, so the icon must start hidden and
        // appear after stepping forward. twoMonths covers tomorrow even when today is the last day
        // of the month.
        app.openOrCreateDatabase(DataBaseHelper.DB_NAME, Context.MODE_PRIVATE, null).execSQL("update main_table1 set day_type = 'சம நோக்கு நாள்' where date = ?",
                new Object[]{tomorrow.get(Calendar.DAY_OF_MONTH) + "/" + (tomorrow.get(Calendar.MONTH) + 1) + "/" + tomorrow.get(Calendar.YEAR)});
        MainActivity1 screen = Robolectric.buildActivity(MainActivity1.class).setup().get();
        idle();
        View day = page(screen, Daily_Fragment.class).getView();
        assertEquals(View.GONE, day.findViewById(R.id.type_img).getVisibility());
        day.findViewById(R.id.nxt_but).performClick();
        assertEquals(dayText(tomorrow), ((TextView) day.findViewById(R.id.date_txt)).getText().toString());
        assertEquals(View.VISIBLE, day.findViewById(R.id.type_img).getVisibility());
    }

    @Test
    public void theDayNotificationOpensTheDayTabADayOn() {
        twoMonths();
        // tab_flag is set to 1 before launch, yet the "dn" intent must still leave the pager on
        // tab 0.
        prefs.putInt(app, "tab_flag", 1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The "dn" type with title "1" is expected to move the day tab one day past today.
        Intent open = new Intent(app, MainActivity1.class).putExtra("type", "dn").putExtra("title", "1");
        MainActivity1 screen = Robolectric.buildActivity(MainActivity1.class, open).setup().get();
        idle();

        assertEquals(0, MainActivity1.mPager.getCurrentItem());
        assertEquals(dayText(tomorrow), ((TextView) page(screen, Daily_Fragment.class).getView().findViewById(R.id.date_txt)).getText().toString());
    }
}
