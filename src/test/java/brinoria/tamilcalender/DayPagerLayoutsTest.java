/*
 * Runs one pager test for each tab_flag value from 1 to 5, each time opening Temp_date_2 on
 * 31-12-2026. It checks that the current page is built from the fragment class paired with that
 * flag. It then swipes one page forward and expects 1-1-2027, so every layout is tested across the
 * year boundary.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

import app.calendar2.DateDetailFragment;
import app.calendar2.DateFragment;
import app.calendar2.DayFragment;
import app.calendar2.DayFragment3;
import app.calendar2.DayFragment4;
import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/**
 * The day pager's page layout follows tab_flag: besides DayPagerTest's default page, each of the five
 * others shows its calender.db day and, across the year's end, the next.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class DayPagerLayoutsTest {

    /**
     * Each row pairs a tab_flag value with the fragment class its pages are expected to use; the
     * runner builds one test instance per row and passes both values to the constructor.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "tab_flag {0}")
    public static Collection<Object[]> layouts() {
        return Arrays.asList(new Object[][]{{1, DateDetailFragment.class}, {2, DayFragment3.class},
                {3, DateFragment.class}, {4, DayFragment4.class}, {5, DayFragment.class}});
    }

    private final int flag;
    private final Class<?> page;

    public DayPagerLayoutsTest(int flag, Class<?> page) {
        this.flag = flag;
        this.page = page;
    }

    @Test
    public void pageShowsTheChosenDayAndTheNext() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceStore prefs = new PreferenceStore();
        new CalendarDbHelper(app).createDatabase();
        prefs.putInt2(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app), 1);
        // demo_dialog is set to 1, matching the setup in DayPagerTest.
        prefs.putInt2(app, "demo_dialog", 1);
        prefs.putInt2(app, "tab_flag", flag);
        // The day is the year's last, so the next page has to roll over both the month and the
        // year. The expected text "1-1-2027" has no zero padding.
        prefs.putString2(app, "click_date1", "31-12-2026");
        Robolectric.buildActivity(Temp_date_2.class, new Intent(app, Temp_date_2.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        int current = Temp_date_2.viewPager.getCurrentItem();
        // viewPager and pagerAdapter are read as static fields of Temp_date_2, and the page at the
        // current item must be an instance of the parameterised class.
        assertEquals(page, Temp_date_2.pagerAdapter.getItem(current).getClass());
        assertEquals("31-12-2026", date(current));
        Temp_date_2.viewPager.setCurrentItem(current + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("1-1-2027", date(Temp_date_2.viewPager.getCurrentItem()));
    }

    private static String date(int item) {
        // requireView throws an exception if the fragment at that item has no view yet.
        return ((TextView) Temp_date_2.pagerAdapter.getItem(item).requireView().findViewById(R.id.eng_date)).getText().toString();
    }
}
