/*
 * Tests the star-match tools on the star tables of the calendar database, which setUp copies
 * before each test. Mat_TP_Activity takes a bride's and a groom's star from spinners and opens
 * Mat_porutham with the score. Its OK button opens Mat_mellum_viparam with the twelve-character
 * match string, one list row per character. Mat_Star_porutham takes one star and opens
 * Mat_Star_porutham_list, which puts the best matches first. Tapping a row stores the "porutham"
 * preference as bride id, a dot, then groom id, and Mat_porutham can be built from that preference
 * alone. Missing stars keep both chooser screens where they are.
 */
package brinoria.matrimony_lib.porutham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.CalendarDbHelper;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.R;

/** The matrimony library's star-match tools, on the calendar's star tables. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyStarToolsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The tools read their star tables from this database, so each test copies it first.
     */
    @Before
    public void setUp() throws Exception {
        // the program's start copies the calendar database
        new CalendarDbHelper(app).createDatabase();
    }

    /**
     * Consumes the recorded intent and checks its target, so the caller can build the next screen
     * from it.
     */
    private static Intent next(android.app.Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void brideAndGroomStarsGiveTheirMatchAndItsDetails() {
        Mat_TP_Activity tp = Robolectric.buildActivity(Mat_TP_Activity.class).setup().get();
        tp.name_edt2.setText("Kavya");
        // Position 0 counts as no star; the next test leaves the bride's spinner there and gets
        // the "Bride's Star" toast.
        tp.ladi_star_spinner.setSelection(1);
        tp.gen_star_spinner.setSelection(2);
        tp.findViewById(R.id.nextbutt1).performClick();

        Mat_porutham match = Robolectric.buildActivity(Mat_porutham.class, next(tp, Mat_porutham.class)).setup().get();
        // bride's star id 1 (Aswini), groom's id 2 (Bharani): dina, gana, yoni, rasi, rasi lords, vasya,
        // rajju, vedhai and nadi agree; mahendra, stree dheerga and the milky tree do not
        assertEquals("8/12", ((TextView) match.findViewById(R.id.mark)).getText().toString());
        // "-" appears because only the bride's name field was filled.
        assertEquals("Groom's : -", ((TextView) match.findViewById(R.id.gen_name)).getText().toString());
        assertEquals(View.VISIBLE, match.findViewById(R.id.name_lay).getVisibility());

        match.findViewById(R.id.but_ok).performClick();
        Intent details = next(match, Mat_mellum_viparam.class);
        // The extra name str_porutahm is spelled as the two screens use it.
        assertEquals("110011101110", details.getStringExtra("str_porutahm"));
        Mat_mellum_viparam more = Robolectric.buildActivity(Mat_mellum_viparam.class, details).setup().get();
        ListView list = more.findViewById(R.id.list);
        // Twelve rows, one for each character of the match string.
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void noStarChosenStaysOnTheScreen() {
        Mat_TP_Activity tp = Robolectric.buildActivity(Mat_TP_Activity.class).setup().get();
        // Only the groom's star is set, so the bride's spinner stays at position 0.
        tp.gen_star_spinner.setSelection(2);
        tp.findViewById(R.id.nextbutt1).performClick();
        assertNull(shadowOf(tp).getNextStartedActivity());
        assertEquals("Bride's Star", ShadowToast.getTextOfLatestToast());

        Mat_Star_porutham star = Robolectric.buildActivity(Mat_Star_porutham.class).setup().get();
        // With nothing selected, the next button starts no activity.
        star.findViewById(R.id.nextbutt1).performClick();
        assertNull(shadowOf(star).getNextStartedActivity());
    }

    @Test
    public void groomsStarListsMatchingBrideStarsAndARowOpensTheMatch() {
        Mat_Star_porutham star = Robolectric.buildActivity(Mat_Star_porutham.class).setup().get();
        ((Spinner) star.findViewById(R.id.gen_star)).setSelection(1);
        // rbk2 makes the chosen star the groom's, so the list shows bride stars for it.
        star.findViewById(R.id.rbk2).performClick();
        star.findViewById(R.id.nextbutt1).performClick();

        Mat_Star_porutham_list<?> list = Robolectric.buildActivity(Mat_Star_porutham_list.class, next(star, Mat_Star_porutham_list.class)).setup().get();
        ListView rows = list.findViewById(R.id.list);
        // populateItems makes the ListView create its row views so getChildAt(0) returns the first
        // row.
        shadowOf(rows).populateItems();
        // best first: Bharani as the bride of an Aswini groom also gets stree dheerga (9/12)
        View first = rows.getChildAt(0);
        assertEquals("mesam - star2", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("9/12", ((TextView) first.findViewById(R.id.mark)).getText().toString());
        first.findViewById(R.id.nextbutt).performClick();

        next(list, Mat_porutham.class);
        // the listed star is the bride's (id 2), the chosen one the groom's (id 1)
        assertEquals("2.1", new Mat_SharedPreference().getString(app, "porutham"));
        // Built with no extras, the screen reads the stored "2.1", shows its score and hides the
        // name row.
        Mat_porutham match = Robolectric.buildActivity(Mat_porutham.class).setup().get();
        assertEquals(View.GONE, match.findViewById(R.id.name_lay).getVisibility());
        assertEquals("9/12", ((TextView) match.findViewById(R.id.mark)).getText().toString());
        assertEquals("Very good", ((TextView) match.findViewById(R.id.value)).getText().toString());
        // Runs work still posted on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
