/*
 * Builds the chakaram grid and the Main_icon_det legend directly, first setting the preference
 * each one reads on creation. A chakra_value of "1" gives the sixteen-cell grid and "2" the
 * nine-cell one, each with its own title. Tapping a cell shows a dialog holding the activity's
 * largeLabels entry for the cell's number. The legend takes its title from fess_title and its rows
 * from the parallel lists tt and nn.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.callbacks.PreferenceStore;

/** The numerology grid (chakaram) and the icon legend (Main_icon_det), both started by the manifest. */
@RunWith(RobolectricTestRunner.class)
public class NumerologyGridAndIconLegendTest {

    /**
     * The value must be written before the build, since the activity reads it during creation.
     */
    private static chakaram openGrid(String value) {
        new PreferenceStore().putString2(RuntimeEnvironment.getApplication(), "chakra_value", value);
        return Robolectric.buildActivity(chakaram.class).setup().get();
    }

    @Test
    public void sriramaGridShowsSixteenNumbersAndANumberGivesItsReading() {
        chakaram activity = openGrid("1");
        RecyclerView grid = activity.findViewById(R.id.list);
        assertEquals("ஸ்ரீராம சக்கரம்", ((TextView) activity.findViewById(R.id.tit_txtx)).getText().toString());
        assertEquals(16, grid.getAdapter().getItemCount());

        // findViewHolderForAdapterPosition returns only holders that are laid out; position 0 is
        // laid out once setup has run.
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(0);
        String number = ((TextView) cell.itemView.findViewById(R.id.date_txt)).getText().toString();
        NewUserScreensTest.tap(cell.itemView);
        // The dialog appears through posted work, so the looper is drained before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog result = ShadowDialog.getLatestDialog();
        // largeLabels is indexed by the number minus one: a cell showing 5 reads largeLabels[4].
        assertEquals(activity.largeLabels[Integer.parseInt(number) - 1],
                ((TextView) result.findViewById(R.id.txtt)).getText().toString());
    }

    @Test
    public void anyOtherChoiceShowsTheNineNumberSeethaGrid() {
        chakaram activity = openGrid("2");
        assertEquals("சீதா சக்கரம்", ((TextView) activity.findViewById(R.id.tit_txtx)).getText().toString());
        // Only the values 1 and 2 are checked here; 2 gives nine cells.
        assertEquals(9, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void iconLegendListsEachIconWithItsText() {
        new PreferenceStore().putString2(RuntimeEnvironment.getApplication(), "fess_title", "ஐகான் விளக்கம்");
        Main_icon_det activity = Robolectric.buildActivity(Main_icon_det.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.listt);

        assertEquals("ஐகான் விளக்கம்", activity.getSupportActionBar().getTitle().toString());
        assertEquals(activity.tt.size(), list.getAdapter().getItemCount());
        // tt and nn have the same length, one text per icon, and the list shows one row per entry
        // of tt.
        assertTrue(activity.tt.size() == activity.nn.size() && activity.tt.size() > 10);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt);
        assertEquals(activity.tt.get(0), first.getText().toString());
    }
}
