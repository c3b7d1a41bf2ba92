/*
 * Builds the nazhigai converter the way its link route does. It checks that a value typed in one
 * unit fills the nazhigai, minutes, time and days fields, and that the share action sends those
 * figures. It also checks that sharing with an empty field only warns.
 */
package rallalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;

/** The nazhigai converter, opened as the "nazhigai" link route opens it. */
@RunWith(RobolectricTestRunner.class)
public class NazhigaiConverterTest {

    /**
     * The title preference is written before the activity is built, as the route stores it before
     * starting the converter.
     */
    private covertActivity open() {
        new PreferenceStore().putString2(RuntimeEnvironment.getApplication(), "fess_title", "நாழிகை Converter");
        return Robolectric.buildActivity(covertActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), covertActivity.class)).setup().get();
    }

    private static String text(covertActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void nazhigaiAreConvertedToMinutesTimeAndDaysAndShared() {
        covertActivity a = open();
        ((EditText) a.findViewById(R.id.edit_txt)).setText("2.5");
        // 2.5 nazhigai give 60 minutes, so one nazhigai is 24 minutes. 60 minutes shows as
        // 1:00:00, and 60 / 1440 minutes of a day is 0.041667 to six decimals.
        assertEquals("2.5", text(a, R.id.value1));
        assertEquals("60", text(a, R.id.value2));
        assertEquals("1:00:00", text(a, R.id.value3));
        assertEquals("0.041667", text(a, R.id.value4));

        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared string is the failure message, so a mismatch prints all of it; the text has
        // two spaces before நாழிகை.
        assertTrue(shared, shared.contains("2.5  நாழிகை"));
        assertTrue(shared, shared.contains("60 நிமிடங்கள்"));
    }

    @Test
    public void hoursAreConvertedBackToNazhigai() {
        covertActivity a = open();
        // Position 2 of the unit spinner takes hours: 6 hours are 360 minutes, 360 / 24 gives 15
        // nazhigai, and 6 / 24 gives 0.25 day.
        a.unitSpinner.setSelection(2);
        ((EditText) a.findViewById(R.id.edit_txt)).setText("6");
        assertEquals("15", text(a, R.id.value1));
        assertEquals("360", text(a, R.id.value2));
        assertEquals("0.25", text(a, R.id.value4));
    }

    @Test
    public void nothingIsSharedWithoutAValue() {
        covertActivity a = open();
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // With the field empty, sharing only shows a toast asking for input and starts no chooser.
        assertEquals("தகவலை  உள்ளிடவும்.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
