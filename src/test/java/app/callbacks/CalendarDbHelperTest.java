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

        // a day past January 2027 has its row too: a Sunday
        Cursor later = helper.rawQuery2("select weekday from main_table where date = '15-8-2027'");
        assertEquals(1, later.getCount());
        later.moveToFirst();
        assertEquals("ஞாயிறு", TamilCalendarLabels.getWeekdayName(later.getString(0)));
        later.close();

        // every day of the two years, in order, for the day pagers
        assertArrayEquals(new String[]{"2026", "2027"}, CalendarUtils.loadYears(helper));
        assertEquals(0, CalendarUtils.findDateIndex(helper, "1-1-2026"));
        assertEquals(334, CalendarUtils.findDateIndex(helper, "1-12-2026"));
        assertEquals(365, CalendarUtils.findDateIndex(helper, "1-1-2027"));
        assertEquals(729, CalendarUtils.findDateIndex(helper, "31-12-2027"));
        assertEquals(-1, CalendarUtils.findDateIndex(helper, "01-01-2027"));
        helper.close();
    }
}
