package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

import standin.StandInServer;

/** Today in history (MainEvent, the "todayhistroy" link): the day's events, the birthdays tab, another date. */
@RunWith(RobolectricTestRunner.class)
public class TodayInHistoryTest {
    /**
     * Started anew before each test; the store is cleared so rows from earlier tests don't change
     * the counts.
     */
    private StandInServer server;
    /**
     * Today's date in the unpadded d-M-yyyy form that the seeded rows and the sticky header use.
     */
    private String today;

    @Before
    public void server() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1, and nothing is zero-padded. For example, 2
        // January 2020 gives "2-1-2020", the same form getEventDate returns in the first test.
        today = c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
        // Two type "1" rows give the events tab its count of 2; the single type "2" row gives the
        // birthdays tab its count of 1.
        server.store.insert("history", Map.of("type", "1", "date", today, "title", "First railway", "image", "", "content", "<p>The first train ran.</p>"));
        server.store.insert("history", Map.of("type", "1", "date", today, "title", "A treaty", "image", "", "content", "<p>Peace was signed.</p>"));
        server.store.insert("history", Map.of("type", "2", "date", today, "title", "A poet", "image", "", "content", "<p>A poet was born.</p>"));
    }

    /**
     * Builds the started MainEvent and polls until the load has finished either way: the empty
     * layout is shown, or the adapter holds rows. It then idles the main looper so posted UI work,
     * such as adding fragments, runs before the caller reads views.
     */
    private static MainEvent open(Intent intent) throws InterruptedException {
        MainEvent event = Robolectric.buildActivity(MainEvent.class, intent).setup().get();
        // Either condition ends the wait, so the same helper serves days with rows and the empty
        // day at the end of the first test.
        StoriesTest.await(() -> event.emptyLayout.getVisibility() == View.VISIBLE || MainEvent.eventAdapter.getCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return event;
    }

    @Test
    public void theDaysEventsThenItsBirthdaysThenAnEmptyDay() throws Exception {
        // The router only dispatches the link; the screen under test is the activity it starts
        // next.
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/todayhistroy"))).setup().get();
        MainEvent history = open(shadowOf(router).getNextStartedActivity());
        assertEquals(2, MainEvent.eventAdapter.getCount());
        // The first fragment shows the first event; its sticky header holds the date and its
        // WebView holds the event's HTML content.
        Fragment first = history.getSupportFragmentManager().getFragments().get(0);
        assertEquals(today, ((TextView) first.getView().findViewById(R.id.sticky)).getText().toString());
        assertTrue(shadowOf((WebView) first.getView().findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("The first train ran."));

        TabLayout tabs = history.findViewById(R.id.tab_layout);
        // Selecting tab 1 starts a fresh MainEvent rather than switching in place, so it has to be
        // fetched with getNextStartedActivity and opened.
        tabs.getTabAt(1).select();
        MainEvent birthdays = open(shadowOf(history).getNextStartedActivity());
        assertEquals(1, MainEvent.eventAdapter.getCount());
        assertEquals(1, birthdays.tabLayout.getSelectedTabPosition());

        birthdays.findViewById(R.id.fab_search).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: (2020, 0, 2) is 2 January 2020, which the screen
        // reports as "2-1-2020". No row has that date, so the empty layout appears.
        picker.updateDate(2020, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's handler run and start the next activity before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        MainEvent otherDay = open(shadowOf(birthdays).getNextStartedActivity());
        assertEquals(View.VISIBLE, otherDay.emptyLayout.getVisibility());
        assertEquals("2-1-2020", otherDay.getEventDate());
    }

    @Test
    public void anEventWhoseTextHasCommasShowsItWhole() throws Exception {
        server.store.clear();
        // A single event whose content holds commas; the assertion fails if the shown text is cut
        // at any comma.
        server.store.insert("history", Map.of("type", "1", "date", today, "title", "First railway", "image", "", "content", "<p>The train ran, slowly, at dawn.</p>"));
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/todayhistroy"))).setup().get();
        MainEvent history = open(shadowOf(router).getNextStartedActivity());
        Fragment first = history.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shadowOf((WebView) first.getView().findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("The train ran, slowly, at dawn."));
    }

    @Test
    public void aNewUserSeesTodaysShippedHistoryAndBirthdays() throws Exception {
        // With the store emptied, the two events and one birthday asserted below cannot come from
        // the rows seeded in setup.
        server.store.clear();
        StartTest.startFromLauncher();
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/todayhistroy"))).setup().get();
        MainEvent history = open(shadowOf(router).getNextStartedActivity());
        assertEquals(2, MainEvent.eventAdapter.getCount());
        ((TabLayout) history.findViewById(R.id.tab_layout)).getTabAt(1).select();
        open(shadowOf(history).getNextStartedActivity());
        assertEquals(1, MainEvent.eventAdapter.getCount());
    }
}
