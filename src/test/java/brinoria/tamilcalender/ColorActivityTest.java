/*
 * Checks ColorActivity, which shows twelve swatches, each with a tick view, and stores the chosen
 * hex colour under "color_codee". Tapping a swatch moves the single visible tick, save_but stores
 * the last swatch and finishes, and cancel finishes without writing. A stored colour outside the
 * twelve ticks the fifth swatch. The last test reaches the screen from the launcher's day page
 * twelve times, once for each swatch.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.callbacks.PreferenceStore;
import standin.StandInServer;

/** The day page's colour screen (ColorActivity, twelve colours). */
@RunWith(RobolectricTestRunner.class)
public class ColorActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();
    /**
     * TICKS follows the order of the swatch buttons, so TICKS[i] is the tick of but_(i+1). The
     * launcher test relies on that to pair each swatch with its tick.
     */
    private static final int[] TICKS = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6,
            R.id.img_7, R.id.img_8, R.id.img_9, R.id.img_10, R.id.img_11, R.id.img_12};

    private ColorActivity open() {
        ColorActivity screen = Robolectric.buildActivity(ColorActivity.class, new Intent(app, ColorActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Exactly one tick may be VISIBLE and every other must be GONE; an INVISIBLE tick would fail
     * the check.
     */
    private void onlyTick(ColorActivity screen, int shown) {
        for (int id : TICKS) {
            assertEquals(id == shown ? View.VISIBLE : View.GONE, screen.findViewById(id).getVisibility());
        }
    }

    @Test
    public void theSavedColourIsTickedAndAnotherSwatchIsSaved() {
        // "#0089D0" is the third colour in the list below, so the saved value should tick img_3
        // when the screen opens.
        prefs.putString2(app, "color_codee", "#0089D0");
        ColorActivity screen = open();
        onlyTick(screen, R.id.img_3);

        // Taps only move the tick; nothing is stored until save_but. The last tap is on but_2, so
        // "#F37021", the second colour, is saved.
        NewUserScreensTest.tap(screen.findViewById(R.id.but_10));
        onlyTick(screen, R.id.img_10);
        NewUserScreensTest.tap(screen.findViewById(R.id.but_2));
        onlyTick(screen, R.id.img_2);
        NewUserScreensTest.tap(screen.findViewById(R.id.save_but));
        assertEquals("#F37021", prefs.getString2(app, "color_codee"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelKeepsTheStoredColourAndAnUnknownOneTicksTheDefaultSwatch() {
        // "#123456" matches no swatch, so img_5 is ticked and selectedColor becomes "#CC004C", the
        // fifth colour.
        prefs.putString2(app, "color_codee", "#123456");
        ColorActivity screen = open();
        onlyTick(screen, R.id.img_5);
        assertEquals("#CC004C", screen.selectedColor);

        NewUserScreensTest.tap(screen.findViewById(R.id.but_12));
        // Cancel finishes after a swatch tap and leaves the stored value untouched.
        NewUserScreensTest.tap(screen.findViewById(R.id.cncl_but));
        assertEquals("#123456", prefs.getString2(app, "color_codee"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fromTheLauncherEachOfTheDayPagesTwelveColoursIsPickedAndSaved() throws Exception {
        // The launcher path calls the server, so it must be running before the home starts.
        StandInServer.start();
        Activity day = HomeCalendarSectionTest.openEntry(StartTest.startFromLauncher(), "Day");
        // Dismisses the dialog that the day page shows first, so the colour button can be tapped.
        NewUserScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnok));
        String[] colours = {"#990100", "#F37021", "#0089D0", "#6460AA", "#CC004C", "#0DB14B", "#FFB401", "#412249", "#29B39C", "#DDC724", "#2F4970", "#3D5BD6"};
        int[] swatches = {R.id.but_1, R.id.but_2, R.id.but_3, R.id.but_4, R.id.but_5, R.id.but_6, R.id.but_7, R.id.but_8, R.id.but_9, R.id.but_10, R.id.but_11, R.id.but_12};
        for (int i = 0; i < swatches.length; i++) {
            // The colour button lives in the current page's fragment, reached through
            // Temp_date_2's static pagerAdapter and viewPager.
            NewUserScreensTest.tap(Temp_date_2.pagerAdapter.getItem(Temp_date_2.viewPager.getCurrentItem()).requireView().findViewById(R.id.color_but));
            // started(day) returns the ColorActivity that the day page launched for this tap. A
            // fresh screen per round means each save starts from the value the last round stored.
            Activity screen = NewUserScreensTest.started(day);
            NewUserScreensTest.tap(screen.findViewById(swatches[i]));
            onlyTick((ColorActivity) screen, TICKS[i]);
            NewUserScreensTest.tap(screen.findViewById(R.id.save_but));
            assertEquals(colours[i], prefs.getString2(app, "color_codee"));
            assertTrue(screen.isFinishing());
        }
    }
}
