/*
 * Checks Main_moogurtham, the auspicious-days screen, against the bundled calendar database. The
 * test selects 2026 in the year spinner and goes to page 0 of the month pager. It expects five
 * collapsed day rows, and tapping the first header inserts a detail row with its tithi and star.
 * Page 4 then shows a header dated 1 May 2026 whose details carry the full-moon tithi.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;

/** Auspicious days (Main_moogurtham): a month's muhurtham days, each opening to its details. */
@RunWith(RobolectricTestRunner.class)
public class AuspiciousDaysTest {
    @Test
    public void aMonthListsItsMuhurthamDaysAndADayOpensToItsDetails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Copies the bundled database into place before the activity queries it.
        new CalendarDbHelper(context).createDatabase();
        // The activity's title comes from fess_title, so it is set before the build.
        new PreferenceStore().putString2(context, "fess_title", "சுபமுகூர்த்த நாட்கள்");

        Main_moogurtham activity = Robolectric.buildActivity(Main_moogurtham.class).setup().get();
        assertEquals("வளர்பிறை முகூர்த்தம்", ((TextView) ((ViewGroup) activity.findViewById(R.id.waning_moon_lay)).getChildAt(1)).getText().toString());
        Spinner years = activity.findViewById(R.id.spin_year);
        // Selects the item whose label is exactly "2026". The loop does not break, so a duplicate
        // label would leave the last match selected.
        for (int i = 0; i < years.getCount(); i++) {
            if (years.getItemAtPosition(i).toString().equals("2026")) {
                years.setSelection(i);
            }
        }
        // Idling runs the spinner's selection listener and refills the pager before the page is
        // switched.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();

        // Fragments added by the pager adapter are tagged "android:switcher:<pager
        // id>:<position>", so page 0 is found by that tag.
        Fragment january = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        RecyclerView list = january.getView().findViewById(R.id.listt);
        assertEquals(5, list.getAdapter().getItemCount());   // the bundled January 2026's days, collapsed
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // The header row carries the waning_moon marker, visible for this first day.
        assertEquals(View.VISIBLE, header.findViewById(R.id.waning_moon).getVisibility());
        // Tapping a header expands it, and the count goes from 5 to 6 because one detail row is
        // inserted right after the header, at position 1.
        NewUserScreensTest.tap(header);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, list.getAdapter().getItemCount());   // and the first day's details, its tithi and star by name
        View details = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("திதி : சதுர்த்தசி", ((TextView) details.findViewById(R.id.txt_thithi)).getText().toString());
        assertEquals("நட்சத்திரம் : மிருகசீரிஷம்", ((TextView) details.findViewById(R.id.txt_star)).getText().toString());
        // பௌர்ணமி on the day the day page lists it (1 May 2026), not the day before
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 4 is looked up by the same tag form. Counting from January at page 0, it is May.
        list = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":4").getView().findViewById(R.id.listt);
        header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("மே 01", ((TextView) header.findViewById(R.id.eng_date)).getText().toString());
        NewUserScreensTest.tap(header);
        shadowOf(Looper.getMainLooper()).idle();
        details = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("திதி : பௌர்ணமி", ((TextView) details.findViewById(R.id.txt_thithi)).getText().toString());
    }
}
