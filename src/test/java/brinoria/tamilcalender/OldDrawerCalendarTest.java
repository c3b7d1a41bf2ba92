/*
 * Runs the older MainActivity calendar against a database the tests fill themselves. monthDb puts
 * the bundled database in place through TestAdapter, empties main_table and sets DB_MOVE to 1.
 * addMonth then writes one row per day of a chosen month into main_table and main_table1. The
 * tests read the heading, the festival lists, the grid and the DFragment day sheet that the drawer
 * and the grid open, step through days and months, and host Month_Fragment and Daily_Fragment in a
 * plain activity. The last test leaves DB_MOVE at 0 and watches the first launch copy the file.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Calendar;

/**
 * The old drawer calendar (MainActivity) over its own database: the month's heading and lists,
 * the drawer's day sheet (DFragment) for today, the month buttons stepping back from a month
 * without rows, the month and day pages (Month_Fragment, Daily_Fragment) as their pager hosts
 * them, and the first launch moving the database out of the assets.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldDrawerCalendarTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();

    /**
     * Lets 100 ms of main-looper time pass so that posted and delayed work runs before any view is
     * read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The database as the first launch leaves it, its days taken out for the test's own. */
    private SQLiteDatabase monthDb() {
        // createDatabase puts the bundled file at DataBaseHelper.DB_NAME; its other tables, such
        // as the weekday kalangal table the sheet reads, stay as they came.
        new TestAdapter(app).createDatabase();
        SQLiteDatabase db = app.openOrCreateDatabase(DataBaseHelper.DB_NAME, Context.MODE_PRIVATE, null);
        // Only main_table is emptied here.
        db.execSQL("delete from main_table");
        // The first-launch test sees DB_MOVE go from 0 to 1, so setting it here marks the move as
        // done before MainActivity starts.
        prefs.putInt(app, "DB_MOVE", 1);
        return db;
    }

    /**
     * Adds one row per day of the month that lies offset months from now, and gives festival as
     * the Hindu festival of day 2 only.
     */
    private void addMonth(SQLiteDatabase db, int offset, String festival) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, offset);
        // Day 1 is set after the month step, so the loop starts at the month's first day whatever
        // today is.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int month = cal.get(Calendar.MONTH);
        String[] weeks = Utils.tam_weeks;
        // Stops once adding a day rolls into the next month, so a 30-day month gives 30 rows.
        while (cal.get(Calendar.MONTH) == month) {
            int d = cal.get(Calendar.DAY_OF_MONTH), y = cal.get(Calendar.YEAR);
            // The date key is d/m/yyyy without padding: day 2 of MONTH 0 gives "2/1/" and the
            // year. tam_month is "M" plus the zero-based month, which the heading checks rely on.
            db.execSQL("insert into main_table(date,day,month,year,weekday,tam_day,tam_month,tam_year,nallanerem_m,nallanerem_e,leave_flag,hindu_fes,muslim_fes,chirs_fes,gov_holiday)"
                            + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{d + "/" + (month + 1) + "/" + y, "" + d, Utils.get_month(month), "" + y,
                            weeks[cal.get(Calendar.DAY_OF_WEEK) - 1], "" + d, "M" + month, "Y" + y, "07.45 - 08.45", "04.45 - 05.45", "0",
                            d == 2 ? festival : " - ", " - ", " - ", " - "});
            // Each date also gets a matching row in main_table1 with empty text and ' - ' in its
            // festival columns.
            db.execSQL("insert into main_table1(date,day_type,quote,thiti,star,yokam,chanthran,importantday,hindu_fes,muslim_fes,chirs_fes,leave_flag)"
                            + " values (?,'','','','','','','',' - ',' - ',' - ','0')",
                    new Object[]{d + "/" + (month + 1) + "/" + y});
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Test
    public void showsTheMonthAndTheDrawerOpensTodaysSheet() {
        SQLiteDatabase db = monthDb();
        addMonth(db, 0, "Deepam");
        Calendar now = Calendar.getInstance();

        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        String heading = ((TextView) screen.findViewById(R.id.month_txt)).getText().toString();
        // The heading is the month name and year, a newline, then tam_month, which is "M" and the
        // zero-based month.
        assertEquals(Utils.get_month(now.get(Calendar.MONTH)) + " - " + now.get(Calendar.YEAR) + "\nM" + now.get(Calendar.MONTH), heading);
        LinearLayout lists = screen.findViewById(R.id.main_lay);
        // the Hindu festivals' section (day 2) and the fasting days' heading, which always shows
        assertEquals(2, lists.getChildCount());
        LinearLayout festivals = lists.getChildAt(0).findViewById(R.id.child_lay);
        // The festival row text is the day number, three spaces, then the festival.
        assertEquals("2   Deepam", ((TextView) festivals.getChildAt(0).findViewById(R.id.chid_txt)).getText().toString());

        ListView menu = screen.findViewById(R.id.list_slidermenu);
        // The drawer has 13 entries, and position 0 opens today's day sheet.
        assertEquals(13, menu.getAdapter().getCount());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        idle();
        // DFragment is added under the tag "Dialog Fragment", which is how it is looked up here.
        DFragment sheet = (DFragment) screen.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        View root = sheet.getView();
        // The sheet shows its date as zero-padded dd-MM-yyyy, unlike the table's d/m/yyyy keys.
        String dd = String.format("%02d-%02d-%d", now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        assertEquals(dd, ((TextView) root.findViewById(R.id.date_txt)).getText().toString());
        assertEquals(Utils.get_month(now.get(Calendar.MONTH)) + " - " + Utils.tam_weeks[now.get(Calendar.DAY_OF_WEEK) - 1],
                ((TextView) root.findViewById(R.id.weekday_txt)).getText().toString());
        // kalangal of the weekday, from the asset's table
        assertEquals(1, ((LinearLayout) root.findViewById(R.id.kalangal_lay)).getChildCount());
        // the day's reminder opens its notes list once a note of the day stands in the notes the home keeps (myDB1)
        View remind = root.findViewById(R.id.remind_img);
        // The note's date is the reminder icon's tag, so it falls on exactly the day the sheet
        // shows.
        app.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null).execSQL("insert into notes (des, date, isremaind, isclose) values ('lamp', ?, 0, 0)", new Object[]{remind.getTag()});
        remind.performClick();
        assertEquals(Notes_List.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMonthGridShowsItsDaysAndATapOpensThatDaysSheet() {
        addMonth(monthDb(), 0, "Deepam");
        Calendar now = Calendar.getInstance();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        android.widget.GridView grid = screen.findViewById(R.id.gridView1);
        int cells = grid.getAdapter().getCount();
        // The grid fills whole weeks: 35 cells for five weeks, 42 for six.
        assertTrue("" + cells, cells == 35 || cells == 42);
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The position is the first day's weekday offset, with Sunday as 0, plus the day minus
        // one: a month that starts on a Wednesday puts its 10th at 3 + 9 = 12.
        int at = first.get(Calendar.DAY_OF_WEEK) - 1 + now.get(Calendar.DAY_OF_MONTH) - 1;
        View today = grid.getAdapter().getView(at, null, grid);
        assertEquals("" + now.get(Calendar.DAY_OF_MONTH), ((TextView) today.findViewById(R.id.date_txt)).getText().toString());

        // Tapping the cell opens the same DFragment sheet that the drawer opens.
        grid.performItemClick(today, at, 0);
        idle();
        View root = ((DFragment) screen.getSupportFragmentManager().findFragmentByTag("Dialog Fragment")).getView();
        String dd = String.format("%02d-%02d-%d", now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        assertEquals(dd, ((TextView) root.findViewById(R.id.date_txt)).getText().toString());
    }

    @Test
    public void theDaySheetsNextButtonStepsOneDayAPressAndTodayComesBack() {
        SQLiteDatabase db = monthDb();
        addMonth(db, 0, "Deepam");
        addMonth(db, 1, "Pongal");
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListView menu = screen.findViewById(R.id.list_slidermenu);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        idle();
        View root = ((DFragment) screen.getSupportFragmentManager().findFragmentByTag("Dialog Fragment")).getView();
        // Each nxt_but press moves the sheet one day; next month's rows are added so that two
        // steps near the month's end still find rows.
        root.findViewById(R.id.nxt_but).performClick();
        root.findViewById(R.id.nxt_but).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        String dd = String.format("%02d-%02d-%d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
        assertEquals(dd, ((TextView) root.findViewById(R.id.date_txt)).getText().toString());
        // the today button comes back to today
        root.findViewById(R.id.tood).performClick();
        Calendar now = Calendar.getInstance();
        dd = String.format("%02d-%02d-%d", now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        assertEquals(dd, ((TextView) root.findViewById(R.id.date_txt)).getText().toString());
    }

    @Test
    public void theDaySheetShowsTheMuhurthamMarkAgainAfterAFastDay() {
        SQLiteDatabase db = monthDb();
        addMonth(db, 0, "Deepam");
        addMonth(db, 1, "Pongal");
        Calendar day = Calendar.getInstance();
        // Adds a fast for today and a muhurtham row for tomorrow, both keyed in addMonth's
        // d/m/yyyy form.
        db.execSQL("insert into virathaday(date,viratham,time) values (?,'அமாவாசை','-')",
                new Object[]{day.get(Calendar.DAY_OF_MONTH) + "/" + (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.YEAR)});
        day.add(Calendar.DAY_OF_MONTH, 1);
        db.execSQL("insert into moogurtham_table(date,thethi,star,yokam,time,lakknam,valrpirai) values (?,'','','','09.00 - 10.30','','1')",
                new Object[]{day.get(Calendar.DAY_OF_MONTH) + "/" + (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.YEAR)});
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListView menu = screen.findViewById(R.id.list_slidermenu);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        idle();
        View root = ((DFragment) screen.getSupportFragmentManager().findFragmentByTag("Dialog Fragment")).getView();
        // The visibility checked is that of the image's parent, the row holding the mark.
        View muhurtham = (View) root.findViewById(R.id.moogurtha_img).getParent();
        // today's fast hides the mark; tomorrow, a muhurtham day without a fast, shows it
        assertEquals(View.GONE, muhurtham.getVisibility());
        root.findViewById(R.id.nxt_but).performClick();
        assertEquals(View.VISIBLE, muhurtham.getVisibility());
    }

    @Test
    public void aMonthWithoutRowsLeavesTheShownMonthAndStepsBack() {
        // Only this month and the next have rows.
        SQLiteDatabase db = monthDb();
        addMonth(db, 0, "Deepam");
        addMonth(db, 1, "Pongal");
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TextView heading = screen.findViewById(R.id.month_txt);
        Calendar cal = Calendar.getInstance();
        String thisMonth = Utils.get_month(cal.get(Calendar.MONTH)) + " - " + cal.get(Calendar.YEAR);
        cal.add(Calendar.MONTH, 1);
        String nextMonth = Utils.get_month(cal.get(Calendar.MONTH)) + " - " + cal.get(Calendar.YEAR);

        // Splitting on the newline drops the Tamil month line and leaves the month and year.
        assertEquals(thisMonth, heading.getText().toString().split("\n")[0]);
        screen.findViewById(R.id.nxt_but).performClick();
        assertEquals(nextMonth, heading.getText().toString().split("\n")[0]);
        // the month after has no rows: the next month stays and the offset steps back to it
        screen.findViewById(R.id.nxt_but).performClick();
        assertEquals(nextMonth, heading.getText().toString().split("\n")[0]);
        // If the offset had stayed two months ahead, one prev press would land on next month, not
        // on this one.
        screen.findViewById(R.id.prev_but).performClick();
        assertEquals(thisMonth, heading.getText().toString().split("\n")[0]);
    }

    @Test
    public void theMonthAndDayPagesShowThisMonthAndToday() {
        addMonth(monthDb(), 0, "Deepam");
        Calendar now = Calendar.getInstance();
        // A bare AppCompatActivity hosts the fragments; an AppCompat theme is set on it before
        // their views are inflated.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Month_Fragment month = new Month_Fragment();
        Daily_Fragment day = new Daily_Fragment();
        // commitNow runs the transaction at once, so the fragment's view exists for the reads
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, month).commitNow();
        idle();

        View page = month.getView();
        assertEquals(Utils.get_month(now.get(Calendar.MONTH)) + " - " + now.get(Calendar.YEAR),
                ((TextView) page.findViewById(R.id.month_txt)).getText().toString());
        // The month page splits its heading between month_txt and tammonth_txt.
        assertEquals("M" + now.get(Calendar.MONTH), ((TextView) page.findViewById(R.id.tammonth_txt)).getText().toString());
        int cells = ((android.widget.GridView) page.findViewById(R.id.gridView1)).getAdapter().getCount();
        assertTrue("" + cells, cells == 35 || cells == 42);

        // replace swaps the month page for the day page in the same container.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, day).commitNow();
        idle();
        String dd = String.format("%02d-%02d-%d", now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        assertEquals(dd, ((TextView) day.getView().findViewById(R.id.date_txt)).getText().toString());
    }

    @Test
    public void theFirstLaunchMovesTheDatabaseOutOfTheAssets() {
        // A fresh test starts with DB_MOVE unset, which reads as 0.
        assertEquals(0, prefs.getInt(app, "DB_MOVE"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // the move runs in the background and reports back on the main thread
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countdown runs only after the
        // tasks queued before it, which the test takes to include the move.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            // The main looper is idled between waits so that anything the task posts back can run
            // meanwhile.
            while (!done.await(10, java.util.concurrent.TimeUnit.MILLISECONDS)) {
                idle();
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // One last idle runs the result the finished task posted, which sets DB_MOVE.
        idle();
        assertEquals(1, prefs.getInt(app, "DB_MOVE"));
        assertTrue(app.getDatabasePath(DataBaseHelper.DB_NAME).exists());
    }
}
