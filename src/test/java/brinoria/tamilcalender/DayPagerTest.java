/*
 * Copies the bundled database and sets the preference flags, then stores a chosen day in
 * click_date1 and builds Temp_date_2. It checks that the current page's title and its eng_date
 * text both match that day. After swiping forward once, the page must show the following date.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/** The day pager: one page per calender.db date, opened on the chosen day; swiping moves a day. */
@RunWith(RobolectricTestRunner.class)
public class DayPagerTest {

    private Context app;
    private final PreferenceStore prefs = new PreferenceStore();

    /**
     * Runs before the test: it copies the bundled database, then sets the DB_MOVE flag (its key
     * includes the version code) and demo_dialog to 1.
     */
    @Before
    public void bundledDatabaseCopied() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(app).createDatabase();
        prefs.putInt2(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app), 1);
        prefs.putInt2(app, "demo_dialog", 1);
    }

    /**
     * Reads the date text shown on the page, in the same day-month-year form as click_date1.
     */
    private static String pageDate(Fragment page) {
        return ((TextView) page.requireView().findViewById(R.id.eng_date)).getText().toString();
    }

    @Test
    public void opensOnTheChosenDayAndSwipesToTheNext() {
        // as the tools hub's tag 301 and a month-grid tap do: the day goes in click_date1
        prefs.putString2(app, "click_date1", "25-12-2026");
        Temp_date_2 activity = Robolectric.buildActivity(Temp_date_2.class, new Intent(app, Temp_date_2.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        int current = Temp_date_2.viewPager.getCurrentItem();
        // The adapter's titles list is checked at the same index as the current item, so titles
        // and pages line up.
        assertEquals("25-12-2026", Temp_date_2.pagerAdapter.titles.get(current));
        assertEquals("25-12-2026", pageDate(Temp_date_2.pagerAdapter.getItem(current)));

        Temp_date_2.viewPager.setCurrentItem(current + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("26-12-2026", pageDate(Temp_date_2.pagerAdapter.getItem(Temp_date_2.viewPager.getCurrentItem())));
        // The activity is finished at the end of the test.
        activity.finish();
    }
}
