/*
 * Checks that Screen_Change_Activity stores "new" under open_screen_type by the time setup
 * finishes, without any tap. It also checks that each tap on a picture overwrites that value, with
 * lay2 storing "old" and lay1 storing "new".
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.PreferenceStore;

/** The open-screen choice (Screen_Change_Activity): new by default, and the picture tapped is kept. */
@RunWith(RobolectricTestRunner.class)
public class OpenScreenChoiceTest {
    @Test
    public void theNewScreenIsTheDefaultAndTappingTheOldOneKeepsIt() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore prefs = new PreferenceStore();
        Screen_Change_Activity activity = Robolectric.buildActivity(Screen_Change_Activity.class).setup().get();
        assertEquals("new", prefs.getString(context, "open_screen_type"));

        // The value is checked after each tap, so the second tap proves a choice can be switched
        // back, not only set once.
        activity.findViewById(R.id.lay2).performClick();
        assertEquals("old", prefs.getString(context, "open_screen_type"));
        activity.findViewById(R.id.lay1).performClick();
        assertEquals("new", prefs.getString(context, "open_screen_type"));
    }
}
