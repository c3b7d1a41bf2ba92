/*
 * Robolectric tests of the yearly calendar screen, reached the way the app reaches it. setUp
 * copies the bundled database and sets the per-version copy flag. Each test then opens Main_palan
 * with the tools title, clicks the tile tagged 303, and builds Main_yearly from the intent that
 * click started. Picking a year, by setSelection or by a click in the spinner's popup list, starts
 * a background load, so both tests poll by sleeping on the test thread and advancing the main
 * looper until the result settles. The first test follows a December day cell into the day pager;
 * the second checks that no loading dialog is left showing once the last day of 2027 has arrived.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.calendar.adapters.CalendarDayAdapter;
import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/** The year view: the chosen year's twelve months, each with its day strip; a day opens the day pager. */
@RunWith(RobolectricTestRunner.class)
public class YearViewTest {

    private Context app;
    private final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void bundledDatabaseCopied() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(app).createDatabase();
        // The flag key carries the version code, so it marks the database copy as done only for
        // the running build.
        prefs.putInt2(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app), 1);
    }

    @Test
    public void yearListsItsMonthsAndADayOpensTheDayPager() throws Exception {
        // the smart tools' year tile (Main_palan tag 303), as the router's smarttools link shows them
        prefs.putString2(app, "fess_title", "ஸ்மார்ட் கருவிகள்");
        Main_palan tools = Robolectric.buildActivity(Main_palan.class, new Intent().putExtra("fess_title", "ஸ்மார்ட் கருவிகள்")).setup().get();
        // findViewWithTag searches the whole decor view tree for the tile. performClick starts the
        // next activity, and getNextStartedActivity takes its intent.
        tools.getWindow().getDecorView().findViewWithTag("303").performClick();
        Main_yearly year = Robolectric.buildActivity(Main_yearly.class, shadowOf(tools).getNextStartedActivity()).setup().get();
        assertEquals("ஆண்டு காலண்டர்", year.getSupportActionBar().getTitle().toString());
        AppCompatSpinner years = year.findViewById(R.id.spin_year);
        // Every spinner entry is checked. If "2026" is absent, the selection stays as the screen
        // set it, and the December lookup fails later.
        for (int i = 0; i < years.getCount(); i++) {
            if ("2026".equals(years.getItemAtPosition(i))) {
                years.setSelection(i);
            }
        }
        // the year loads in the background; it is done when the month list stops growing
        int seen = -1;
        // Stops once there are at least 12 month rows and the count matched the previous round, or
        // after 200 rounds. seen starts at -1, so the first round can never count as stable.
        for (int i = 0; i < 200 && (year.adapter.getItemCount() < 12 || year.adapter.getItemCount() != seen); i++) {
            seen = year.adapter.getItemCount();
            // The real sleep lets the background thread run, and idleFor then runs what it posted
            // to the main looper over 30 ms of clock time.
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        // december keeps the last index whose month equals the twelfth Tamil month name. The
        // assertion requires at least eleven rows before it, one for each earlier month.
        int december = -1;
        for (int i = 0; i < year.dayRows.size(); i++) {
            if (CalendarUtils.tamilMonths[11].equals(year.dayRows.get(i).month)) {
                december = i;
            }
        }
        assertTrue(december >= 11);

        // the spinner's choice loads the year; December of 2026 in the test's calendar: its day strip holds the 25th, which opens the day pager
        RecyclerView.ViewHolder decemberRow = year.adapter.createViewHolder(new FrameLayout(year), 0);
        year.adapter.bindViewHolder(decemberRow, december);
        RecyclerView days = decemberRow.itemView.findViewById(R.id.recycler_view_list);
        CalendarDayAdapter dayAdapter = (CalendarDayAdapter) days.getAdapter();
        // dateKeys holds day-month-year keys without padding. indexOf gives -1 when the 25th is
        // not in the strip, which the next assertion rejects.
        int cell = dayAdapter.dateKeys.indexOf("25-12-2026");
        assertTrue(cell >= 0);
        // The holder is created for the cell's own view type, so binding matches the kind of cell
        // at that index.
        RecyclerView.ViewHolder holder = dayAdapter.createViewHolder(days, dayAdapter.getItemViewType(cell));
        dayAdapter.bindViewHolder(holder, cell);
        holder.itemView.performClick();

        Intent toDay = shadowOf(year).getNextStartedActivity();
        assertEquals(Temp_date_2.class.getName(), toDay.getComponent().getClassName());
        // The clicked date is saved under click_date1 through the putString2 store before
        // Temp_date_2 is started.
        assertEquals("25-12-2026", prefs.getString2(app, "click_date1"));
    }

    @Test
    public void pickingAYearFromTheSpinnersListClosesTheLoadingDialog() throws Exception {
        Main_palan tools = Robolectric.buildActivity(Main_palan.class, new Intent().putExtra("fess_title", "ஸ்மார்ட் கருவிகள்")).setup().get();
        tools.getWindow().getDecorView().findViewWithTag("303").performClick();
        Main_yearly year = Robolectric.buildActivity(Main_yearly.class, shadowOf(tools).getNextStartedActivity()).setup().get();
        AppCompatSpinner years = year.findViewById(R.id.spin_year);
        NewUserScreensTest.tap(years);
        // The spinner's dropdown is reached through its private mPopup field by reflection, to
        // click an entry in its ListView as a user would.
        Field popup = AppCompatSpinner.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView choices = ((ListPopupWindow) popup.get(years)).getListView();
        // The year's position in loadYears for the screen's dbHelper is used as the child index,
        // the position and the id, which assumes the list shows years in that order.
        int at = Arrays.asList(CalendarUtils.loadYears(year.dbHelper)).indexOf("2027");
        choices.performItemClick(choices.getChildAt(at), at, at);
        // the loads run in the background: wait until December of 2027 is in and no dialog shows, or time runs out
        for (int i = 0; i < 200 && (ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing) || !"31-12-2027".equals(lastDay(year))); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        assertEquals("31-12-2027", lastDay(year));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    /**
     * Returns the last space-separated token of the final row's dates, or "" when there are no
     * rows or that row has no dates. For example, ["30-12-2027", "31-12-2027"] joins to
     * "30-12-2027 31-12-2027", and the greedy ".* " removes everything through the last space,
     * leaving 31-12-2027.
     */
    private static String lastDay(Main_yearly year) {
        List<String> dates = year.dayRows.isEmpty() || year.dayRows.get(year.dayRows.size() - 1).dates == null ? null : year.dayRows.get(year.dayRows.size() - 1).dates;
        return dates == null ? "" : String.join(" ", dates).trim().replaceAll(".* ", "");
    }
}
