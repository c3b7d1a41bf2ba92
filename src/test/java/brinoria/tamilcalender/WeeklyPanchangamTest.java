/*
 * Tests the weekly panchangam screen (Main_panchagam). Setup writes one Sunday (weekday '1') of
 * 2031 and two panchangam rows for that weekday, year and time slot. sundayRow sets the title
 * preference, which picks the hora or Gowri table. It then builds the activity, chooses 2031 on
 * the spinner and moves the pager to page 0. Finally it returns the single list row of the Sunday
 * page, which the test checks for the values of both seeded rows.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;

/** Weekly panchangam (Main_panchagam): the hora table, or the Gowri table, of each weekday. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyPanchangamTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Both panchangam rows share weekday, year and time and differ only in neram and parikaram
        // (1 and 2); sundayRow expects them to show as a single list row.
        new CalendarDbHelper(context).createDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("calender.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("insert into main_table (date, day, month, year, weekday, tam_day, tam_month) values ('5-1-2031','5','1','2031','1','21','9')");
        db.execSQL("insert into panchangam (weekday, year, time, neram, parikaram) values ('1','2031','06.00 - 07.00','1','1')");
        db.execSQL("insert into panchangam (weekday, year, time, neram, parikaram) values ('1','2031','06.00 - 07.00','2','2')");
        db.close();
    }

    /**
     * The title must be stored before the activity is built, because it decides which table the
     * pages show.
     */
    private View sundayRow(String title) {
        new PreferenceStore().putString2(context, "fess_title", title);
        Main_panchagam activity = Robolectric.buildActivity(Main_panchagam.class).setup().get();
        Spinner years = activity.findViewById(R.id.spin_year);
        // Scans the spinner items for "2031" and selects that position.
        for (int i = 0; i < years.getCount(); i++) {
            if (years.getItemAtPosition(i).toString().equals("2031")) {
                years.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the fragment at position 0.
        Fragment sunday = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        ListView list = sunday.getView().findViewById(R.id.listt);
        // One row for the two seeded rows shows that they were combined into a single time slot.
        assertEquals(1, list.getAdapter().getCount());
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void gowriPanchangamPairsTheDayAndNightValuesOfEachSlot() {
        View row = sundayRow("கௌரி\u00a0பஞ்சாங்கம்");
        assertEquals("06.00 - 07.00", ((TextView) row.findViewById(R.id.txt_time)).getText().toString());
        // The day column is labelled through getDayNightName of "1".
        assertEquals(TamilCalendarLabels.getDayNightName("1"), ((TextView) row.findViewById(R.id.txt_day1)).getText().toString());
        // txt_val1 and txt_val2 hold the two seeded rows' values, 1 and 2, each shown through
        // getYogaName.
        assertEquals(TamilCalendarLabels.getYogaName("1"), ((TextView) row.findViewById(R.id.txt_val1)).getText().toString());
        assertEquals(TamilCalendarLabels.getYogaName("2"), ((TextView) row.findViewById(R.id.txt_val2)).getText().toString());
    }
}
