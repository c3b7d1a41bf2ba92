/*
 * Drives the BMI screen through its age, height and weight fields and its Calculate button, then
 * checks what the click produced. `fill` builds a new activity for each case, types the three
 * values and clicks, so each test only reads the result on that activity's shadow. An accepted
 * entry starts an intent with the rounded value in extra "a" and the category in extra "b". A
 * refused field starts nothing and leaves a toast. One test also builds the range page from the
 * started intent.
 */
package bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import brinoria.tamilcalender.R;

import static org.robolectric.Shadows.shadowOf;

/** BMI from age, height and weight, and its range page, as Main_palan's BMI tile opens them. */
@RunWith(RobolectricTestRunner.class)
public class BmiTest {

    /**
     * Each call builds and sets up its own activity, so getNextStartedActivity on the returned
     * instance sees only the intent from this one click.
     */
    private static BMI fill(String age, String height, String weight) {
        BMI a = Robolectric.buildActivity(BMI.class).setup().get();
        ((EditText) a.findViewById(R.id.age_txt)).setText(age);
        ((EditText) a.findViewById(R.id.height_txt)).setText(height);
        ((EditText) a.findViewById(R.id.weight_txt)).setText(weight);
        // The button label is checked before the click, so a layout that puts something else under
        // this id fails here rather than as a missing intent.
        assertEquals("Calculate", ((TextView) a.findViewById(R.id.nextbutt1)).getText().toString());
        a.findViewById(R.id.nextbutt1).performClick();
        return a;
    }

    @Test
    public void bmiOfSeventyKilosAtOneSeventyFiveIsNormalOnTheRangePage() {
        BMI a = fill("30", "175", "70");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Bmirange.class.getName(), next.getComponent().getClassName());
        // 70 / 1.75² = 70 / 3.0625 = 22.857..., which is passed as text rounded to two decimals.
        assertEquals("22.86", next.getStringExtra("a"));
        assertEquals("Normal", next.getStringExtra("b"));

        Bmirange range = Robolectric.buildActivity(Bmirange.class, next).setup().get();
        assertEquals("Normal", ((TextView) range.findViewById(R.id.categories)).getText().toString());
        // The range page shows each value with a leading " - "; the height also gets a trailing "
        // cm ".
        assertEquals(" - 22.86", ((TextView) range.findViewById(R.id.range)).getText().toString());
        assertEquals(" - 175 cm ", ((TextView) range.findViewById(R.id.height)).getText().toString());
    }

    @Test
    public void categoriesFollowTheRoundedValueAndEmptyOrZeroFieldsAreRefused() {
        // 50 / 1.8² = 50 / 3.24 ≈ 15.43 and 90 / 1.6² = 90 / 2.56 ≈ 35.16, one on each side of the
        // Normal band.
        assertEquals("Underweight", shadowOf(fill("30", "180", "50")).getNextStartedActivity().getStringExtra("b"));
        assertEquals("Obese", shadowOf(fill("30", "160", "90")).getNextStartedActivity().getStringExtra("b"));

        BMI empty = fill("", "175", "70");
        // An empty age starts no activity; the toast is the only sign of the refusal.
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertEquals("உங்களது வயதை உள்ளிடவும்", ShadowToast.getTextOfLatestToast());
        // ".0" is not an empty field, but it parses to zero, so it reaches the weight check and is
        // refused there with a different toast.
        BMI zero = fill("30", "175", ".0");
        assertNull(shadowOf(zero).getNextStartedActivity());
        assertEquals("சரியான எடையை உள்ளிடவும்", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTwoCharacterDecimalAgeGivesTheRangeOnACommaLocale() {
        java.util.Locale locale = java.util.Locale.getDefault();
        // Germany's locale writes decimals with a comma; the old default is restored in finally so
        // later tests keep their own locale.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // An age of "5." still parses, and the value reaches the range page with a point, not
            // a comma.
            Intent next = shadowOf(fill("5.", "175", "70")).getNextStartedActivity();
            assertEquals("22.86", next.getStringExtra("a"));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }
}
