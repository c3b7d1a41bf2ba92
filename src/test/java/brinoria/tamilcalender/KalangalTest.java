/*
 * Checks two things around the home's screens. The first test installs calender.db with
 * CalendarDbHelper and adds a year-2031 row to main_table and kalangal for weekday 1. It then
 * picks 2031 in the year spinner and reads page 0's fragment: the three times, the soolam and
 * parikaram labels and values, and whether each value, divider and next label are stacked top to
 * bottom without overlap. The second test starts from the launcher and uses titleOpened to tap
 * home entries across the bottom-navigation sections, comparing each opened screen's action-bar
 * title.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;
import standin.StandInServer;

/** Rahu kalam, yamagandam and kuligai by weekday (Main_kalangal), for the year in the spinner. */
@RunWith(RobolectricTestRunner.class)
public class KalangalTest {
    @Test
    public void eachWeekdayTabShowsThatDaysTimesForTheChosenYear() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // createDatabase runs first so calender.db and its tables exist before rows are inserted.
        // The handle is closed before the activity opens the database.
        new CalendarDbHelper(context).createDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("calender.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The year and weekday match the kalangal row below, so page 0 with year 2031 shows that
        // row.
        db.execSQL("insert into main_table (date, day, month, year, weekday, tam_day, tam_month) values ('5-1-2031','5','1','2031','1','21','9')");
        db.execSQL("insert into kalangal (weekday, year, ragu, kuligai, emakandam, soolam, parikaram) values ('1','2031','4.30 - 6.00 PM','3.00 - 4.30 PM','12.00 - 1.30 PM','2','1')");
        db.close();
        new PreferenceStore().putString2(context, "fess_title", "ராகு / எமகண்டம் / குளிகை");

        Main_kalangal activity = Robolectric.buildActivity(Main_kalangal.class).setup().get();
        Spinner years = activity.findViewById(R.id.spin_year);
        // Selects the position whose text is "2031". If no item matches, the selection stays as it
        // was and the asserts below fail.
        for (int i = 0; i < years.getCount(); i++) {
            if (years.getItemAtPosition(i).toString().equals("2031")) {
                years.setSelection(i);
            }
        }
        // Lets work triggered by the selection run before the page is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds page 0's fragment through the fragment manager.
        Fragment sunday = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        assertEquals("4.30 - 6.00 PM", ((TextView) sunday.getView().findViewById(R.id.ragu_txt1)).getText().toString());
        assertEquals("3.00 - 4.30 PM", ((TextView) sunday.getView().findViewById(R.id.kuliaki_txt1)).getText().toString());
        assertEquals("12.00 - 1.30 PM", ((TextView) sunday.getView().findViewById(R.id.emakandam_txt1)).getText().toString());
        // soolam and parikaram: the word on its label, the value after it, and a divider between each two entries
        assertEquals("சூலம்", ((TextView) sunday.getView().findViewById(R.id.soolam_txt)).getText().toString());
        // The expected text comes from the same label lookups for codes "2" and "1", so the test
        // does not hard-code the Tamil words.
        assertEquals(TamilCalendarLabels.getCompassDirectionName("2"), ((TextView) sunday.getView().findViewById(R.id.soolam_txt1)).getText().toString());
        assertEquals("பரிகாரம்", ((TextView) sunday.getView().findViewById(R.id.parikaram_txt)).getText().toString());
        assertEquals(TamilCalendarLabels.getAbhishekamItemName("1"), ((TextView) sunday.getView().findViewById(R.id.parikaram_txt1)).getText().toString());
        // Each triple is a value, the divider below it and the next label. The loop requires each
        // bottom edge to be at or above the next top edge in window coordinates.
        int[][] between = {{R.id.ragu_txt1, R.id.view2, R.id.kuliaki_txt}, {R.id.kuliaki_txt1, R.id.view7, R.id.emakandam_txt},
                {R.id.emakandam_txt1, R.id.view9, R.id.soolam_txt}, {R.id.soolam_txt1, R.id.view11, R.id.parikaram_txt}};
        for (int[] ids : between) {
            assertTrue(bottom(sunday.getView().findViewById(ids[0])) <= top(sunday.getView().findViewById(ids[1])));
            assertTrue(bottom(sunday.getView().findViewById(ids[1])) <= top(sunday.getView().findViewById(ids[2])));
        }
    }

    private static int top(View view) {
        int[] at = new int[2];
        // getLocationInWindow fills x then y, so index 1 is the top edge in window pixels.
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int bottom(View view) {
        // The bottom edge is the top plus the laid-out height; for example, a top of 200 and a
        // height of 48 give 248.
        return top(view) + view.getHeight();
    }

    /** Taps the entry of the home's section and returns the title bar of the screen it opens. */
    private static String titleOpened(Main_open_new home, int section, int page, String entry) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(section);
        // Selecting the navigation item moves the home's ViewPager2 to that section's page; idling
        // lets the fragment attach.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = home.findViewById(R.id.viewpager);
        // FragmentStateAdapter tags each page's fragment "f" plus its item id, so the tag is built
        // from the adapter's id for the page index.
        ViewGroup entries = home.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(page))
                .getView().findViewById(R.id.section_items);
        // Entries are Buttons under section_items matched by exact text, and every match is
        // clicked. If none matches, no activity is started and the lookup below fails on a null
        // intent.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (((Button) entries.getChildAt(i)).getText().toString().equals(entry)) {
                entries.getChildAt(i).performClick();
            }
        }
        Intent started = shadowOf(home).getNextStartedActivity();
        // The started intent's class is built with that intent, so the screen gets the extras the
        // entry put on it. Its action-bar title is returned.
        Class<? extends AppCompatActivity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(AppCompatActivity.class);
        return Robolectric.buildActivity(screen, started).setup().get().getSupportActionBar().getTitle().toString();
    }

    @Test
    public void theHomesEntriesStoreTheTitlesTheirScreensShow() throws Exception {
        StandInServer.start();
        Main_open_new home = StartTest.startFromLauncher();
        assertEquals("இராகு,\u00a0குளிகை,\u00a0எமகண்டம்\u00a0முதலிய\u00a0காலங்கள்", titleOpened(home, R.id.navigation_services, 1, "Rahu kalam"));
        assertEquals("கௌரி\u00a0பஞ்சாங்கம்", titleOpened(home, R.id.navigation_services, 1, "Panchangam"));
        assertEquals("மளிகை பட்டியல்", titleOpened(home, R.id.navigation_tools, 2, "Shopping list"));
        assertEquals("தினசரி ராசிபலன்", titleOpened(home, R.id.navigation_services, 1, "Horoscope"));
        assertEquals("வயதை கணக்கிட", titleOpened(home, R.id.navigation_tools, 2, "Age"));
        assertEquals("ஆண்டு காலண்டர்", titleOpened(home, R.id.navigation_home, 0, "Year"));
        assertEquals("ராசிபலன்கள்", titleOpened(home, R.id.navigation_services, 1, "Palan"));
        assertEquals("குழந்தை பெயர்கள்", titleOpened(home, R.id.navigation_services, 1, "Baby names"));
        assertEquals("திருக்குறள்", titleOpened(home, R.id.navigation_services, 1, "Thirukkural"));
        assertEquals("வாழ்த்துக்கள்", titleOpened(home, R.id.navigation_services, 1, "Greetings"));
        assertEquals("Unit Converter", titleOpened(home, R.id.navigation_tools, 2, "Unit converter"));
        assertEquals("சேமித்தவைகள் - அறிவிப்புகள்", titleOpened(home, R.id.navigation_more, 3, "Saved"));
    }
}
