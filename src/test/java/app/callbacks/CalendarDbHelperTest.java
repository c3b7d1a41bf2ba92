package app.callbacks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bundled calender.db copied on first run and answering the day sheet's queries. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDbHelperTest {

    @Test
    public void theCopiedAssetAnswersTheDaySheetAndTheYearList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CalendarDbHelper helper = new CalendarDbHelper(context);
        helper.createDatabase();

        Cursor day = helper.rawQuery2("select day,month,year,weekday from main_table where date = '25-12-2026'");
        assertEquals(1, day.getCount());
        day.moveToFirst();
        // a Friday: weekday code 6, shown as வெள்ளி
        assertEquals("வெள்ளி", TamilCalendarLabels.getWeekdayName(day.getString(3)));
        day.close();

        Cursor holiday = helper.query("select chirs_fes, leave_flag from main_table2 where date = '25-12-2026'");
        holiday.moveToFirst();
        assertEquals("1", holiday.getString(1));
        holiday.close();

        assertArrayEquals(new String[]{"2026", "2027"}, CalendarUtils.loadYears(helper));
        assertEquals(0, CalendarUtils.findDateIndex(helper, "1-12-2026"));
        assertEquals(31, CalendarUtils.findDateIndex(helper, "1-1-2027"));
        assertEquals(-1, CalendarUtils.findDateIndex(helper, "01-01-2027"));
        helper.close();
    }
}
