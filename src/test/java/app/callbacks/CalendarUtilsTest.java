/*
 * Checks the CalendarUtils and TamilCalendarLabels helpers on their own. It covers weekday codes
 * turned into grid padding, 12-hour time text, conversions between date string forms, fasting
 * filters, month and rasi lookups, and due dates kept in preferences. The last test works on the
 * app's shared preferences, so its calls must run in the written order: each store changes what
 * the next check returns.
 */
package app.callbacks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The date and name rules that the month sheets, notes and pickers rest on. */
@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {

    @Test
    public void weekdayCodesGiveTheLeadingBlanksOfASundayFirstGrid() {
        // main_table.weekday holds "1" (Sunday) .. "7" (Saturday); the field default "Sunday" pads nothing
        assertEquals(0, CalendarUtils.parseWeekdayIndex("1"));
        assertEquals(6, CalendarUtils.parseWeekdayIndex("7"));
        assertEquals(0, CalendarUtils.parseWeekdayIndex("Sunday"));
        // Code "3" gives index 2, so two empty strings come before the day numbers: ["", "", "1",
        // "2"].
        String[] grid = CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex("3")), new String[]{"1", "2"});
        assertArrayEquals(new String[]{"", "", "1", "2"}, grid);
    }

    @Test
    public void twelveHourTimeIsTheFormThatTheTimeFieldsParseBack() throws Exception {
        // Hour 0 is shown as 12 AM and hour 12 as 12 PM, with hours and minutes padded to two
        // digits and spaces around the colon.
        assertEquals("12 : 00 AM", CalendarUtils.formatTime12h(0, 0));
        assertEquals("12 : 30 PM", CalendarUtils.formatTime12h(12, 30));
        String text = CalendarUtils.formatTime12h(14, 5);
        assertEquals("02 : 05 PM", text);
        // The text parses back with "hh : mm a" in the US locale to 14:05. The shown form and this
        // parse pattern must stay in step.
        assertEquals("14:05", new SimpleDateFormat("HH:mm").format(new SimpleDateFormat("hh : mm a", Locale.US).parse(text)));
    }

    @Test
    public void datesMoveBetweenTheMainTableNotesAndServerForms() {
        // convertDateFormat only swaps dashes for slashes and keeps the unpadded numbers. The two
        // reverse helpers turn year-month-day into day-month-year, and reverseSpacedDate drops the
        // time part first.
        assertEquals("5/1/2027", CalendarUtils.convertDateFormat("5-1-2027"));
        assertEquals("05-01-2027", CalendarUtils.reverseDashDate("2027-01-05"));
        assertEquals("05-01-2027", CalendarUtils.reverseSpacedDate("2027-01-05 10:30:00"));
        // the main_table key is unpadded: no "05" or "01"
        assertTrue(CalendarUtils.getDateAfterDays(0).matches("[1-9]\\d?-[1-9]\\d?-\\d{4}"));
    }

    @Test
    public void eachFastingKindBecomesAVirathadayCondition() {
        for (String tithi : CalendarUtils.tamilTithis) {
            // Each entry of tamilTithis must map to a SQL fragment starting with "b.viratham", so
            // adding a fasting kind also needs a matching case there.
            assertTrue(tithi, TamilCalendarLabels.getViraThamSqlFilter(tithi).startsWith("b.viratham"));
        }
        // the month tabs are read back to month numbers
        for (int i = 0; i < 12; i++) {
            // The entry at index i maps back to month i + 1 as unpadded text, for example "1" and
            // not "01".
            assertEquals("" + (i + 1), TamilCalendarLabels.getGregorianMonthNumber(CalendarUtils.tamilMonths[i]));
        }
        assertEquals("meenam", CalendarUtils.getRasiEnglishName("மீனம்"));
        // An unknown rasi name gives an empty string, not null.
        assertEquals("", CalendarUtils.getRasiEnglishName("x"));
    }

    @Test
    public void datedChecksComeDueOnlyOnceTheStoredDayHasCome() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing stored the check is due. A date 3 days ahead makes it not due, and storing
        // 0 days, today, makes it due again, so the stored day itself counts as come.
        assertTrue(CalendarUtils.isConfigUpdateDue(context));
        CalendarUtils.storeFutureDate(context, "config_check", 3);
        assertFalse(CalendarUtils.isConfigUpdateDue(context));
        CalendarUtils.storeFutureDate(context, "config_check", 0);
        assertTrue(CalendarUtils.isConfigUpdateDue(context));

        // the home's topics dialog: once in a seven-day period
        assertTrue(CalendarUtils.shouldShow(context, "filters_action_topics_open", 7, 1));
        // The first call in the period returns true and records the showing, so an immediate
        // second call returns false.
        assertFalse(CalendarUtils.shouldShow(context, "filters_action_topics_open", 7, 1));
    }
}
