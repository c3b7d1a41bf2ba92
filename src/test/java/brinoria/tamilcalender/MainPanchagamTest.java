/*
 * Replaces this year's Sunday rows in the panchangam table with two rows for one time slot, opens
 * MainPanchagam and selects the first tab. The first tab's page must list one row for that time,
 * with txt_val2 showing the yoga name for the second row's neram code.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;

/** Weekly panchangam, Kotlin copy (MainPanchagam): a weekday tab shows that day's Gowri table for this year. */
@RunWith(RobolectricTestRunner.class)
public class MainPanchagamTest {
    @Test
    public void aWeekdayTabShowsThatDaysGowriTableForThisYear() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(context).createDatabase();
        // The screen reads the current year's rows, so the test rows use the same year.
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("calender.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Bundled Sunday rows for this year are removed so the list holds only the inserted ones.
        db.execSQL("delete from panchangam where year = ? and weekday = '1'", new Object[]{year});
        // The two rows share '06.01 - 07.01' and differ in neram and parikaram; the list shows
        // them as a single row.
        db.execSQL("insert into panchangam (weekday, year, time, neram, parikaram) values ('1',?,'06.01 - 07.01','1','1')", new Object[]{year});
        db.execSQL("insert into panchangam (weekday, year, time, neram, parikaram) values ('1',?,'06.01 - 07.01','2','2')", new Object[]{year});
        db.close();
        new PreferenceStore().putString2(context, "fess_title", "கௌரி\u00a0பஞ்சாங்கம்");

        MainPanchagam activity = Robolectric.buildActivity(MainPanchagam.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(7, tabs.getTabCount());
        // Selecting the tab moves the pager; the idle lets the page's fragment be built.
        tabs.selectTab(tabs.getTabAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());

        // Finds the page by its title argument equal to the first tab's text; fragments without
        // arguments are skipped.
        ListView list = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getString("title").equals(tabs.getTabAt(0).getText().toString()))
                .findFirst().get().getView().findViewById(R.id.listt);
        assertEquals(1, list.getAdapter().getCount());
        // A fresh row view is inflated for position 0 to read its fields.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("06.01 - 07.01", ((TextView) row.findViewById(R.id.txt_time)).getText().toString());
        assertEquals(TamilCalendarLabels.getYogaName("2"), ((TextView) row.findViewById(R.id.txt_val2)).getText().toString());
    }
}
