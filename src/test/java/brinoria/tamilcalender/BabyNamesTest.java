/*
 * Checks the baby-names flow, from Main_Baby_Names to Main_baby, on the bundled names data.
 * Picking a star fills the first-letter and English-letter fields. Tapping the letter opens a
 * gender dialog, and choosing a gender starts Main_baby with a pager of five language pages.
 * Tapping the letter before any star is chosen only shows a toast.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.PreferenceStore;

/** Baby names (home entry): star, then a first letter and a gender, then the names by language. */
@RunWith(RobolectricTestRunner.class)
public class BabyNamesTest {

    /**
     * Setting the executor to Runnable::run makes AsyncTask background work run inline on the
     * calling thread. Idling the main looper then delivers its results, so the spinners are filled
     * when open returns.
     */
    private Main_Baby_Names open() {
        new PreferenceStore().putString2(RuntimeEnvironment.getApplication(), "fess_title", "குழந்தை பெயர்கள்");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Main_Baby_Names names = Robolectric.buildActivity(Main_Baby_Names.class).setup().get();
        ShadowLooper.idleMainLooper();
        return names;
    }

    @Test
    public void aStarsLettersLeadToTheNamesOfAGender() {
        Main_Baby_Names names = open();
        Spinner stars = names.findViewById(R.id.spin_satr);
        assertEquals(28, stars.getAdapter().getCount());          // prompt + the 27 stars of baby_uni.db
        // Position 0 is the prompt, so position 3 is the third star.
        stars.setSelection(3);
        ShadowLooper.idleMainLooper();
        assertEquals("அ", ((TextView) names.findViewById(R.id.viewfirst)).getText().toString().trim());
        assertEquals("A, I, U, E", ((TextView) names.findViewById(R.id.viewenglish)).getText().toString());

        // With a star chosen, tapping the letter opens the gender dialog instead of the toast seen
        // in the last test.
        names.findViewById(R.id.viewfirst).performClick();
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.card_male).performClick();
        Intent next = shadowOf(names).getNextStartedActivity();
        assertEquals(Main_baby.class.getName(), next.getComponent().getClassName());

        Main_baby list = Robolectric.buildActivity(Main_baby.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager languages = list.findViewById(R.id.viewpager);
        assertEquals(5, languages.getAdapter().getCount());
        // findViewById on the pager returns the first listt among its attached pages, the Tamil
        // page as the variable names it.
        ListView tamil = languages.findViewById(R.id.listt);
        assertEquals(1, tamil.getAdapter().getCount());
        // populateItems lays the adapter's rows out as child views, so getChildAt(0) exists for
        // the name check.
        shadowOf(tamil).populateItems();
        assertEquals("அருண்", ((TextView) tamil.getChildAt(0).findViewById(R.id.namee)).getText().toString().trim());
    }

    @Test
    public void theLastStarsLettersListNamesToo() {
        Main_Baby_Names names = open();
        Spinner stars = names.findViewById(R.id.spin_satr);
        // With the prompt at 0, index 27 is the last of the 27 stars.
        assertEquals("ரேவதி", stars.getAdapter().getItem(27));
        stars.setSelection(27);
        ShadowLooper.idleMainLooper();
        assertEquals("De, Do, Cha, Chi", ((TextView) names.findViewById(R.id.viewenglish)).getText().toString());

        names.findViewById(R.id.viewfirst).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.card_female).performClick();
        Main_baby list = Robolectric.buildActivity(Main_baby.class, shadowOf(names).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ListView tamil = list.findViewById(R.id.viewpager).findViewById(R.id.listt);
        assertEquals(1, tamil.getAdapter().getCount());
        shadowOf(tamil).populateItems();
        assertEquals("தேன்மொழி", ((TextView) tamil.getChildAt(0).findViewById(R.id.namee)).getText().toString().trim());
    }

    @Test
    public void aLetterNeedsAStarFirst() {
        Main_Baby_Names names = open();
        // No star is selected, so the tap shows a toast and opens no dialog.
        names.findViewById(R.id.viewfirst).performClick();
        assertEquals("முதலில் நட்சத்திரத்தை தேர்வு செய்யவும்", ShadowToast.getTextOfLatestToast());
    }
}
