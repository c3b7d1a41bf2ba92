package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.PreferenceStore;

/** The twelve-colour copy of the colour screen (ColorActivity), started as the day pager starts color_Activity. */
@RunWith(RobolectricTestRunner.class)
public class ColorActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();
    private static final int[] TICKS = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6,
            R.id.img_7, R.id.img_8, R.id.img_9, R.id.img_10, R.id.img_11, R.id.img_12};

    private ColorActivity open() {
        return Robolectric.buildActivity(ColorActivity.class, new Intent(app, ColorActivity.class)).setup().get();
    }

    private void onlyTick(ColorActivity screen, int shown) {
        for (int id : TICKS) {
            assertEquals(id == shown ? View.VISIBLE : View.GONE, screen.findViewById(id).getVisibility());
        }
    }

    @Test
    public void theSavedColourIsTickedAndAnotherSwatchIsSaved() {
        prefs.putString2(app, "color_codee", "#0089D0");
        ColorActivity screen = open();
        onlyTick(screen, R.id.img_3);

        screen.findViewById(R.id.but_10).performClick();
        onlyTick(screen, R.id.img_10);
        screen.findViewById(R.id.but_2).performClick();
        onlyTick(screen, R.id.img_2);
        screen.findViewById(R.id.save_but).performClick();
        assertEquals("#F37021", prefs.getString2(app, "color_codee"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelKeepsTheStoredColourAndAnUnknownOneTicksTheFirstSwatch() {
        prefs.putString2(app, "color_codee", "#123456");
        ColorActivity screen = open();
        onlyTick(screen, R.id.img_1);
        assertEquals("#CC004C", screen.selectedColor);

        screen.findViewById(R.id.but_12).performClick();
        screen.findViewById(R.id.cncl_but).performClick();
        assertEquals("#123456", prefs.getString2(app, "color_codee"));
        assertTrue(screen.isFinishing());
    }
}
