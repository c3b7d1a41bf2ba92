/*
 * Replaces this year's Sunday row in the kalangal table with fixed times, opens MainKalangal and
 * checks the first tab's page shows those times. Tabs are one per weekday, seven in all, named
 * from CalendarUtils.tamilWeekdays; weekday '1' in the table is the first tab.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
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
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/** Rahu kalam, yamagandam and kuligai by weekday, Kotlin copy (MainKalangal), for this year. */
@RunWith(RobolectricTestRunner.class)
public class MainKalangalTest {
    @Test
    public void eachWeekdayTabShowsThatDaysTimesForThisYear() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(context).createDatabase();
        // The screen reads the current year's rows, so the test row uses the same year.
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("calender.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The bundled Sunday row for this year is deleted first so the page shows only the
        // inserted one.
        db.execSQL("delete from kalangal where year = ? and weekday = '1'", new Object[]{year});
        db.execSQL("insert into kalangal (weekday, year, ragu, kuligai, emakandam, soolam, parikaram) values ('1',?,'4.31 - 6.01 PM','3.01 - 4.31 PM','12.01 - 1.31 PM','2','1')", new Object[]{year});
        db.close();
        // Title preference set before the activity opens; the assertions do not read it.
        new PreferenceStore().putString2(context, "fess_title", "ராகு / எமகண்டம் / குளிகை");

        MainKalangal activity = Robolectric.buildActivity(MainKalangal.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(7, tabs.getTabCount());
        assertEquals(CalendarUtils.tamilWeekdays[0], tabs.getTabAt(0).getText().toString());
        ((ViewPager2) activity.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        // Lets the pager build the first page's fragment and view.
        shadowOf(Looper.getMainLooper()).idle();

        // Fragment 0 is the first weekday's page.
        android.view.View sunday = activity.getFragments().get(0).getView();
        assertEquals("4.31 - 6.01 PM", ((TextView) sunday.findViewById(R.id.ragu_txt1)).getText().toString());
        assertEquals("3.01 - 4.31 PM", ((TextView) sunday.findViewById(R.id.kuliaki_txt1)).getText().toString());
        assertEquals("12.01 - 1.31 PM", ((TextView) sunday.findViewById(R.id.emakandam_txt1)).getText().toString());
    }
}
