/*
 * Drives the age_diff activity under Robolectric. Each test stores fess_title, starts the screen,
 * types day, month and year into its EditTexts, clicks nextbutt1 and reads the result views. In
 * age mode the result_lay1 block shows years, months and days plus totals in months and days. The
 * date-difference title shows the to-date fields and fills result_lay instead. Empty or impossible
 * input gives a toast and leaves the result block hidden.
 */
package age;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;

/** The age tool, opened the way the tools hub opens it: fess_title says which of its two modes. */
@RunWith(RobolectricTestRunner.class)
public class AgeDiffTest {
    /**
     * The title that puts the screen in age mode, where only the from-date fields matter and the
     * button reads "Calculate".
     */
    static final String AGE_MODE = "வயதை கணக்கிட";

    private age_diff open(String title) {
        // fess_title is stored before the activity is built, so it is already in place when
        // setup() runs the screen's creation.
        new PreferenceStore().putString2(RuntimeEnvironment.getApplication(), "fess_title", title);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), age_diff.class);
        return Robolectric.buildActivity(age_diff.class, intent).setup().get();
    }

    private static void type(age_diff a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(age_diff a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ageOfABirthDateThirtyYearsAgoTodayIsThirtyYears() {
        age_diff a = open(AGE_MODE);
        LocalDate birth = LocalDate.now().minusYears(30);
        // Day and month are zero-padded to two digits, so 5 March is typed as "05" and "03".
        type(a, R.id.from_day, String.format("%02d", birth.getDayOfMonth()));
        type(a, R.id.from_month, String.format("%02d", birth.getMonthValue()));
        type(a, R.id.from_year, String.valueOf(birth.getYear()));
        assertEquals("Calculate", ((TextView) a.findViewById(R.id.nextbutt1)).getText().toString());
        a.findViewById(R.id.nextbutt1).performClick();

        assertEquals(View.VISIBLE, a.findViewById(R.id.result_lay1).getVisibility());
        // An exact 30-year span gives the padded fields "30", "00" and "00", and a total of 30 ×
        // 12 = 360 months.
        assertEquals("30", text(a, R.id.year_txt1));
        assertEquals("00", text(a, R.id.month_txt1));
        assertEquals("00", text(a, R.id.day_txt1));
        assertEquals(String.valueOf(30 * 12), text(a, R.id.month_res));
    }

    @Test
    public void theTotalDaysOfAThirtyYearAgeFollowTheCalendar() {
        age_diff a = open(AGE_MODE);
        LocalDate birth = LocalDate.now().minusYears(30);
        type(a, R.id.from_day, String.format("%02d", birth.getDayOfMonth()));
        type(a, R.id.from_month, String.format("%02d", birth.getMonthValue()));
        type(a, R.id.from_year, String.valueOf(birth.getYear()));
        a.findViewById(R.id.nextbutt1).performClick();

        // ChronoUnit counts real calendar days, leap days included: 30 × 365 plus the 7 or 8 leap
        // days in the span.
        long days = ChronoUnit.DAYS.between(birth, LocalDate.now());
        long shown = Long.parseLong(text(a, R.id.day_res));
        // A difference of one day either way is accepted, not only an exact match.
        assertTrue(shown + " days shown for " + days, Math.abs(shown - days) <= 1);
    }

    @Test
    public void anEmptyOrImpossibleDateIsRefusedWithAToast() {
        age_diff a = open(AGE_MODE);
        // With every field empty, the click shows the first toast text and no result. Note the
        // trailing space inside the expected strings.
        a.findViewById(R.id.nextbutt1).performClick();
        assertEquals("தேதியை உள்ளிடவும் ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.result_lay1).getVisibility());

        // 31 February 2001 does not exist, so the date check refuses it with a second toast text,
        // and the result stays hidden.
        type(a, R.id.from_day, "31");
        type(a, R.id.from_month, "2");
        type(a, R.id.from_year, "2001");
        a.findViewById(R.id.nextbutt1).performClick();
        assertEquals("தேதியை சரிபார்க்கவும் ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.result_lay1).getVisibility());
    }

    @Test
    public void differenceBetweenTwoDatesInYearsMonthsAndDays() {
        // This title puts the screen in two-date mode, where the to_layy fields are shown.
        age_diff a = open("தேதி வித்தியாசம்");
        assertNotEquals(View.GONE, a.findViewById(R.id.to_layy).getVisibility());
        type(a, R.id.from_day, "15");
        type(a, R.id.from_month, "08");
        type(a, R.id.from_year, "1947");
        type(a, R.id.to_day, "26");
        type(a, R.id.to_month, "01");
        type(a, R.id.to_year, "1950");
        a.findViewById(R.id.nextbutt1).performClick();

        assertEquals(View.VISIBLE, a.findViewById(R.id.result_lay).getVisibility());
        // Trace: from 15-08-1947, two years reach 15-08-1949, five months reach 15-01-1950, and 11
        // more days reach 26-01-1950. They are shown as "02", "05" and "11".
        assertEquals("02", text(a, R.id.year_txt));
        assertEquals("05", text(a, R.id.month_txt));
        assertEquals("11", text(a, R.id.day_txt));

        // the later date first, from a 29 February: 24 years reach 29-02-2024, then one day
        type(a, R.id.from_day, "01");
        type(a, R.id.from_month, "03");
        type(a, R.id.from_year, "2024");
        type(a, R.id.to_day, "29");
        type(a, R.id.to_month, "02");
        type(a, R.id.to_year, "2000");
        a.findViewById(R.id.nextbutt1).performClick();
        assertEquals("24", text(a, R.id.year_txt));
        assertEquals("00", text(a, R.id.month_txt));
        assertEquals("01", text(a, R.id.day_txt));
    }
}
