/*
 * Drives the unit converter under Robolectric, from the category screen to the converted rows.
 * Each test opens a category from UnitActivity by clicking a tagged view, follows the started
 * intent into covertActivity, then picks a ViewPager page, a source unit and an input value and
 * reads the converted rows back from the ConverterFragment. openCategory must run first, because
 * convert works on the screen it returns. The main looper is idled after the page change and after
 * the spinner change, so posted work runs before the next step. The Interest tab is a form rather
 * than a unit list, so it is driven through its own fields, button and toasts.
 */
package unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.PreferenceStore;
import app.converter.ConverterFragment;
import brinoria.tamilcalender.R;

/** The unit converter as the tools hub opens it: the category screen, then a tab per quantity. */
@RunWith(RobolectricTestRunner.class)
public class UnitConverterTest {

    /** Opens the category with the given tag from UnitActivity and returns the tab screen. */
    private covertActivity openCategory(String tag) {
        // The preference is stored before UnitActivity is built, so it is already present when
        // setup() runs; each call writes it again, so a test that opens several categories starts
        // each one the same way.
        new PreferenceStore().putString2(RuntimeEnvironment.getApplication(), "fess_title", "Unit Converter");
        UnitActivity units = Robolectric.buildActivity(UnitActivity.class).setup().get();
        // The first child of android.R.id.content is the root of the activity's own layout;
        // searching it by tag finds the category view, for example "201".
        ViewGroup root = (ViewGroup) ((ViewGroup) units.findViewById(android.R.id.content)).getChildAt(0);
        root.findViewWithTag(tag).performClick();
        // performClick only records the intent in the shadow, so the test builds covertActivity
        // itself from that intent to carry over whatever extras the click set.
        Intent next = shadowOf(units).getNextStartedActivity();
        assertEquals(covertActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(covertActivity.class, next).setup().get();
    }

    /** Shows the page, picks the source unit and types the value; returns the fragment. */
    private ConverterFragment convert(covertActivity screen, int page, int unit, String value) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(page);
        // setCurrentItem can post work to the main looper; idling runs it before the adapter's
        // fragment is fetched and used.
        ShadowLooper.idleMainLooper();
        ConverterFragment fragment = (ConverterFragment) ((covertActivity.ConvertPagerAdapter) pager.getAdapter()).getItem(page);
        fragment.unitSpinner.setSelection(unit);
        // Idling here lets any posted handling of the spinner selection run before the value is
        // typed, so the input is read in the chosen unit.
        ShadowLooper.idleMainLooper();
        // There is no idle after setText, so callers' assertions rely on the rows being updated
        // during the text change itself.
        fragment.inputField.setText(value);
        return fragment;
    }

    /**
     * Returns the shown text of row i; rows line up with the unit spinner's entries, as the first
     * test checks, so row 0 is the value in the first unit.
     */
    private static String row(ConverterFragment f, int i) {
        return f.rows.get(i).key;
    }

    @Test
    public void eachCategoryOfEachGroupConvertsIntoAllItsUnits() {
        // Each group starts with the category view's tag and then lists its tab titles in page
        // order, so the expected tab count is the length minus one, six for "201".
        String[][] groups = {{"201", "Length", "Area", "Weight", "Volume", "Angle"},
                {"202", "Time", "Speed", "Interest", "Temp", "Cooking"},
                {"203", "Fuel", "Binary", "Blood", "Data"},
                {"204", "Work", "Density", "Pressure", "Current", "Power", "Force"}};
        for (String[] group : groups) {
            covertActivity screen = openCategory(group[0]);
            ViewPager pager = screen.findViewById(R.id.viewpager);
            assertEquals(group.length - 1, pager.getAdapter().getCount());
            for (int page = 0; page < group.length - 1; page++) {
                assertEquals(group[page + 1], pager.getAdapter().getPageTitle(page));
                // Interest has no unit rows to check and is covered by its own tests below.
                if (group[page + 1].equals("Interest")) {
                    continue;
                }
                // Converting "1" from the first unit means row 0 must echo "1" and each other row
                // must hold a formatted number.
                ConverterFragment f = convert(screen, page, 0, "1");
                assertTrue(group[page + 1], f.rows.size() >= 4);
                assertEquals(group[page + 1], f.rows.size(), f.unitSpinner.getAdapter().getCount());
                assertEquals(group[page + 1], "1", row(f, 0));
                int converted = 0;
                for (int i = 1; i < f.rows.size(); i++) {
                    // The pattern admits grouped decimals such as "1,500", E notation with a
                    // minus, lowercase hex digits from Binary and the infinity sign. It also
                    // admits "0", so the count below requires at least one non-zero row per tab.
                    assertTrue(group[page + 1] + " row " + i, row(f, i).matches("[0-9a-f,.E\\-∞]+"));
                    converted += row(f, i).equals("0") ? 0 : 1;
                }
                assertTrue(group[page + 1], converted > 0);
            }
        }
    }

    @Test
    public void conversionsGiveTheRightValues() {
        covertActivity basic = openCategory("201");
        // Unit 4 is metres: 1500 m shows as "1,500" in its own row, 1.5 in km (row 5) and 150,000
        // in cm (row 1).
        ConverterFragment length = convert(basic, 0, 4, "1500");   // metres
        assertEquals("1,500", row(length, 4));
        assertEquals("1.5", row(length, 5));                       // km
        assertEquals("150,000", row(length, 1));                   // cm
        ConverterFragment weight = convert(basic, 2, 3, "2");      // kilograms
        assertEquals("2,000", row(weight, 2));                     // grams
        // 2 kg in pounds is shown to six decimal places.
        assertEquals("4.409246", row(weight, 4));                  // pounds

        covertActivity living = openCategory("202");
        // 100 °C gives 100 × 9/5 + 32 = 212 °F and 100 + 273.15 = 373.15 K, with trailing zeros
        // dropped.
        ConverterFragment temp = convert(living, 3, 0, "100");     // Celsius
        assertEquals("212", row(temp, 1));                         // Fahrenheit
        assertEquals("373.15", row(temp, 2));                      // kelvin

        covertActivity quantity = openCategory("203");
        // "1111" read as binary is fifteen, so rows 1, 2 and 3 show it as octal 17, decimal 15 and
        // hex f.
        ConverterFragment binary = convert(quantity, 1, 0, "1111");
        assertEquals("17", row(binary, 1));
        assertEquals("15", row(binary, 2));
        assertEquals("f", row(binary, 3));

        covertActivity science = openCategory("204");
        ConverterFragment current = convert(science, 3, 4, "2");   // amperes
        assertEquals("2,000", row(current, 3));                    // milliamperes
        // One abampere is 10 A, so 2 A gives 0.2 abampere and 2,000 mA.
        assertEquals("0.2", row(current, 7));                      // abamperes
        // Force is checked in both directions: 1 N is 0.01 J/cm, and 1 J/cm is 100 N.
        ConverterFragment force = convert(science, 5, 0, "1");     // newtons
        assertEquals("0.01", row(force, 6));                       // joules per centimetre
        force = convert(science, 5, 6, "1");                       // joules per centimetre
        assertEquals("100", row(force, 0));                        // newtons
    }

    @Test
    public void theInterestTabGivesTheInterestForTheDays() {
        covertActivity living = openCategory("202");
        ViewPager pager = living.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        View page = ((covertActivity.ConvertPagerAdapter) pager.getAdapter()).getItem(2).getView();
        String[][] fields = {{"amt_txt", "10000"}, {"int_txt", "12"}, {"from_day", "01"}, {"from_month", "01"}, {"from_year", "2020"},
                {"to_day", "01"}, {"to_month", "01"}, {"to_year", "2021"}};
        // Clicking with every field empty gives the principal toast.
        page.findViewById(R.id.nextbutt1).performClick();
        assertEquals("Please enter the Principle Amount", ShadowToast.getTextOfLatestToast());
        for (String[] f : fields) {
            // Ids are looked up by resource name, so the table's names can be turned into views in
            // a loop.
            int id = living.getResources().getIdentifier(f[0], "id", living.getPackageName());
            ((android.widget.EditText) page.findViewById(id)).setText(f[1]);
        }
        page.findViewById(R.id.nextbutt1).performClick();
        String principal = ((android.widget.TextView) page.findViewById(R.id.p_amt)).getText().toString();
        String interest = ((android.widget.TextView) page.findViewById(R.id.in_amt)).getText().toString();
        String years = ((android.widget.TextView) page.findViewById(R.id.year_txt)).getText().toString();
        // 12 months at 1% a month, and the end day counted too: one day at 1/30 of a month
        assertEquals("10,000", principal);
        assertEquals("1", years);
        // 10,000 × 1% × 12 = 1,200, plus one day at 10,000 × 1% / 30 = 3.33, giving 1,203.33 and a
        // total of 11,203.33.
        assertEquals("1,203.33", interest);
        assertEquals("11,203.33", ((android.widget.TextView) page.findViewById(R.id.tot_amt)).getText().toString());
    }

    @Test
    public void anInvalidBinaryNumberIsRefusedAndTheRowsKeepTheirValues() {
        covertActivity quantity = openCategory("203");
        ConverterFragment binary = convert(quantity, 1, 0, "101");
        assertEquals("5", row(binary, 2));
        // "102" holds a digit other than 0 and 1, so it gets a toast and row 2 keeps the 5 from
        // "101".
        binary.inputField.setText("102");
        assertEquals("Pls enter the Binary values(0&1)", ShadowToast.getTextOfLatestToast());
        assertEquals("5", row(binary, 2));
    }

    @Test
    public void aThirtyTwoDigitBinaryNumberIsConverted() {
        covertActivity quantity = openCategory("203");
        // A 1 followed by 31 zeros is 2^31 = 2,147,483,648, one past Integer.MAX_VALUE, so the
        // rows only match if the value is held in a type wider than int; in hex it is 80000000.
        ConverterFragment binary = convert(quantity, 1, 0, "10000000000000000000000000000000");
        assertEquals("2147483648", row(binary, 2));
        assertEquals("80000000", row(binary, 3));
    }

    @Test
    public void bloodSugarInMgPerDlGivesTheHbA1cInMmolPerMol() {
        covertActivity quantity = openCategory("203");
        // 100 mg/dl must give 30.932754 mmol/mol in row 3, shown to six decimal places.
        ConverterFragment blood = convert(quantity, 2, 0, "100");  // mg/dl
        assertEquals("30.932754", row(blood, 3));                  // mmol/mol
    }

    @Test
    public void aPrincipalWithDecimalsGivesTheInterest() {
        covertActivity living = openCategory("202");
        ViewPager pager = living.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        View page = ((covertActivity.ConvertPagerAdapter) pager.getAdapter()).getItem(2).getView();
        // From 01-01-2020 to 15-03-2020 is two whole months and some days; the principal must keep
        // its ".5" and still be grouped, as "10,000.5".
        String[][] fields = {{"amt_txt", "10000.5"}, {"int_txt", "12"}, {"from_day", "01"}, {"from_month", "01"}, {"from_year", "2020"},
                {"to_day", "15"}, {"to_month", "03"}, {"to_year", "2020"}};
        for (String[] f : fields) {
            int id = living.getResources().getIdentifier(f[0], "id", living.getPackageName());
            ((android.widget.EditText) page.findViewById(id)).setText(f[1]);
        }
        page.findViewById(R.id.nextbutt1).performClick();
        assertEquals("10,000.5", ((android.widget.TextView) page.findViewById(R.id.p_amt)).getText().toString());
        assertEquals("2", ((android.widget.TextView) page.findViewById(R.id.month_txt)).getText().toString());
        // 29 days left over roll into a third month
        ((android.widget.EditText) page.findViewById(R.id.to_day)).setText("30");
        // With the end day moved to 30, the leftover days reach a whole month, so month_txt goes
        // from 2 to 3 while the principal is unchanged.
        page.findViewById(R.id.nextbutt1).performClick();
        assertEquals("10,000.5", ((android.widget.TextView) page.findViewById(R.id.p_amt)).getText().toString());
        assertEquals("3", ((android.widget.TextView) page.findViewById(R.id.month_txt)).getText().toString());
    }
}
