/*
 * Shows SortSheet and ShareSheet from a Host fragment that implements both listener interfaces and
 * records every callback as text. Each test adds the host to an activity under a
 * MaterialComponents theme and shows a sheet. It then runs the main looper so the sheet's views
 * exist, clicks one option, and checks the recorded pick and that the sheet dismissed itself.
 */
package app.sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The old jobs list's bottom sheets (nothing in the program hosts them now): a host fragment shows
 * each, and the tapped option reaches it as its code.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetsTest {

    public static class Host extends Fragment implements SortSheet.OnSortListener, ShareSheet.OnShareListener {
        /**
         * Each callback appends one string, so the list shows both which callbacks ran and how
         * many times.
         */
        final List<String> picks = new ArrayList<>();

        @Override
        public void onSortSelected(int sortOption, int position) {
            picks.add("sort " + sortOption);
        }

        @Override
        public void onOptionSelected(int position, String shareText) {
            picks.add("share " + position + " " + shareText);
        }
    }

    Host host() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The sheets are shown from an activity with this MaterialComponents theme set.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        Host host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        return host;
    }

    @Test
    public void theSortSheetMarksTheCurrentOrderAndReportsThePickedOne() {
        Host host = host();
        SortSheet sheet = new SortSheet(host, 2);
        sheet.show(host.getParentFragmentManager(), "sort");
        // Idling the main looper runs the pending show transaction, so the sheet's view fields are
        // filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet was created with sort option 2 as current, so descendingText carries the
        // highlight colour while ascendingText stays black.
        assertEquals(Color.parseColor("#B71C1C"), sheet.descendingText.getCurrentTextColor());
        assertEquals(Color.BLACK, sheet.ascendingText.getCurrentTextColor());
        sheet.oneWeekCard.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The one-week card reports sort code 6. Only the code is recorded, not the position.
        assertEquals(List.of("sort 6"), host.picks);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void theShareSheetHandsTheTextToThePickedApp() {
        Host host = host();
        ShareSheet sheet = new ShareSheet(host, "Driver wanted");
        sheet.show(host.getParentFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        sheet.gmailCard.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Gmail card reports position 2 and passes the text the sheet was given, unchanged.
        assertEquals(List.of("share 2 Driver wanted"), host.picks);
        assertFalse(sheet.isAdded());
    }
}
