/*
 * Follows the path from a day page (Temp_date_2) to the month pager (Temp_month_1) and back to a
 * day through a tap in the month grid. Setup copies the bundled database and stores values under a
 * key built from DB_MOVE_neww plus the version code, and under demo_dialog and intro. Both
 * activities keep their pager and adapter in static fields, and the tests read those fields
 * directly. The date travels through the click_date1 preference in both directions, in dd-MM-yyyy
 * form. The second test checks that the grid adapter rebinds a recycled cell to its own date.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/** The month pager: reached from a day page's month button, moved a month on, a day opened from the grid. */
@RunWith(RobolectricTestRunner.class)
public class MonthPagerTest {

    private Context app;
    private final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void bundledDatabaseCopied() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(app).createDatabase();
        prefs.putInt2(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app), 1);
        prefs.putInt2(app, "demo_dialog", 1);
        prefs.putInt2(app, "intro", 3);
    }

    private static void idle() {
        // idleFor advances the paused main looper's clock by 50 ms, so tasks posted with short
        // delays run too, not only tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static String title(Fragment page) {
        return ((TextView) page.requireView().findViewById(R.id.engg_txt)).getText().toString();
    }

    @Test
    public void monthButtonOpensTheMonthWhoseGridOpensADay() {
        // The day page opens on the date stored here, 25 December 2026.
        prefs.putString2(app, "click_date1", "25-12-2026");
        Temp_date_2 day = Robolectric.buildActivity(Temp_date_2.class).setup().get();
        idle();
        // The month button sits on the day pager's current page, which is reached through the
        // activity's static pager and adapter.
        Temp_date_2.pagerAdapter.getItem(Temp_date_2.viewPager.getCurrentItem()).requireView().findViewById(R.id.month_but).performClick();
        Intent toMonth = shadowOf(day).getNextStartedActivity();
        assertEquals(Temp_month_1.class.getName(), toMonth.getComponent().getClassName());

        // The intent from the day page is passed to buildActivity, so the month screen receives
        // whatever extras the day page put in it.
        Temp_month_1 month = Robolectric.buildActivity(Temp_month_1.class, toMonth).setup().get();
        idle();
        int current = Temp_month_1.viewPager.getCurrentItem();
        // Titles are "month,year" with no zero padding, so December 2026 is "12,2026".
        assertEquals("12,2026", Temp_month_1.pagerAdapter.titles.get(current));
        Fragment december = Temp_month_1.pagerAdapter.getItem(current);
        assertEquals("டிசம்பர் - 2026", title(december));

        // From "12,2026" the next button must roll over to "1,2027": month 12 goes to month 1 of
        // the following year.
        december.requireView().findViewById(R.id.nxt_but).performClick();
        idle();
        assertEquals("1,2027", Temp_month_1.pagerAdapter.titles.get(Temp_month_1.viewPager.getCurrentItem()));

        // a tap on the 25th in December's grid opens that day
        GridView grid = december.requireView().findViewById(R.id.gridView1);
        // Each cell is built with a null convertView. The date_txt tag begins with the cell's
        // dd-MM-yyyy date, and startsWith lets the tag carry more after it.
        ListAdapter cells = grid.getAdapter();
        for (int i = 0; i < cells.getCount(); i++) {
            View cell = cells.getView(i, null, grid);
            Object tag = cell.findViewById(R.id.date_txt).getTag();
            if (tag != null && tag.toString().startsWith("25-12-2026")) {
                // The grid's item click is given the cell and index i, with i also passed as the
                // item id.
                grid.performItemClick(cell, i, i);
                break;
            }
        }
        Intent toDay = shadowOf(month).getNextStartedActivity();
        assertEquals(Temp_date_2.class.getName(), toDay.getComponent().getClassName());
        assertEquals("25-12-2026", prefs.getString2(app, "click_date1"));
    }

    @Test
    public void aRecycledCellOfTheMonthGridShowsAndOpensItsOwnDay() {
        prefs.putString2(app, "click_date1", "25-12-2026");
        Temp_date_2 day = Robolectric.buildActivity(Temp_date_2.class).setup().get();
        idle();
        Temp_date_2.pagerAdapter.getItem(Temp_date_2.viewPager.getCurrentItem()).requireView().findViewById(R.id.month_but).performClick();
        Robolectric.buildActivity(Temp_month_1.class, shadowOf(day).getNextStartedActivity()).setup();
        idle();
        GridView grid = Temp_month_1.pagerAdapter.getItem(Temp_month_1.viewPager.getCurrentItem()).requireView().findViewById(R.id.gridView1);
        ListAdapter cells = grid.getAdapter();
        // -1 means not found. other becomes the first December cell that is not the 25th, and
        // christmas the 25th's cell. Both indexes are passed to getView below.
        int other = -1, christmas = -1;
        for (int i = 0; i < cells.getCount(); i++) {
            // String.valueOf turns a missing tag into "null", which matches neither test, so
            // untagged cells are passed over.
            String tag = String.valueOf(cells.getView(i, null, grid).findViewById(R.id.date_txt).getTag());
            if (tag.startsWith("25-12-2026")) {
                christmas = i;
            } else if (other < 0 && tag.endsWith("-12-2026")) {
                other = i;
            }
        }
        // the grid hands the cell of another day back for the 25th, as it does when it lays out again
        View cell = cells.getView(christmas, cells.getView(other, null, grid), grid);
        // Passing the other day's view as convertView means the adapter must overwrite the reused
        // view's tag with the 25th's date.
        assertEquals("25-12-2026", String.valueOf(cell.findViewById(R.id.date_txt).getTag()));
        // Clicking the rebound cell must store the 25th, not the day the view was first built for.
        grid.performItemClick(cell, christmas, christmas);
        assertEquals("25-12-2026", prefs.getString2(app, "click_date1"));
    }
}
