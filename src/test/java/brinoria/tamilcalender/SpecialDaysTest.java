/*
 * Opens the special-days screen (notiview_Activity1) and checks the HTML its WebView is given,
 * chosen by the title and date it reads from preferences. Each test clears the server's store and
 * inserts only the special_days rows it needs. The screen is opened either by seeding fess_title
 * and events_dates directly, or through the horoscope tiles and the home's notices dialog after a
 * launcher start. pageOf polls in real time for the background load to post its page before
 * reading it.
 */
package brinoria.tamilcalender;

import android.net.Uri;
import android.content.Intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDate;
import java.util.Map;

import app.callbacks.PreferenceStore;
import standin.StandInServer;

/** Special days (notiview_Activity1): the page of a day, and the empty page, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SpecialDaysTest {
    /**
     * Kept so that tests can insert rows into its store.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Clearing makes each test see only its own rows. The empty-day test relies on this.
        server.store.clear();
    }

    /** What Main_palan's "today's specials" tile (tag 132) stores before it starts the screen. */
    private notiview_Activity1 open(String title, String date) {
        // The tile writes these two keys with putString2. The screen is built without an intent,
        // so it reads the title and date only from preferences.
        PreferenceStore prefs = new PreferenceStore();
        prefs.putString2(RuntimeEnvironment.getApplication(), "fess_title", title);
        prefs.putString2(RuntimeEnvironment.getApplication(), "events_dates", date);
        return Robolectric.buildActivity(notiview_Activity1.class).setup().get();
    }

    private static String pageOf(notiview_Activity1 activity) throws InterruptedException {
        ShadowWebView web = shadowOf(activity.webview);
        // Up to 200 rounds of 25 ms, about 5 seconds. The sleep lets the background fetch finish,
        // and the idle delivers its posted result to the main thread.
        for (int i = 0; i < 200 && web.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the page was loaded", web.getLastLoadDataWithBaseURL());
        // Returns the data string of the last loadDataWithBaseURL call, which is the HTML the page
        // shows.
        return web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void todaysSpecialsShowTheDaysDescriptionAndAskForThatDate() throws Exception {
        String today = LocalDate.now().toString();
        // One row for today and one for tomorrow; the page must show only the row whose date
        // equals the requested date.
        server.store.insert("special_days", Map.of("date", today, "description", "<p>பிரதோஷம்</p>"));
        server.store.insert("special_days", Map.of("date", LocalDate.now().plusDays(1).toString(), "description", "<p>ஏகாதசி</p>"));

        notiview_Activity1 activity = open("இன்றைய தின சிறப்புகள்", today);
        String page = pageOf(activity);

        assertTrue(page.contains("பிரதோஷம்"));
        assertTrue(!page.contains("ஏகாதசி"));
        // shareHtml holds the day's description exactly as stored, without the page's wrapping.
        assertEquals("<p>பிரதோஷம்</p>", activity.shareHtml);
        assertEquals("இன்றைய தின சிறப்புகள்", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aDayWithoutSpecialsShowsTheEmptyPageAndHidesShare() throws Exception {
        // Two days ahead has no row, because the store was cleared. The page shows its Tamil
        // no-information text and the share button is gone.
        notiview_Activity1 activity = open("நாளைய தின சிறப்புகள்", LocalDate.now().plusDays(2).toString());
        String page = pageOf(activity);

        assertTrue(page.contains("தகவல் ஏதும் இல்லை"));
        assertEquals(View.GONE, activity.fshare.getVisibility());
    }

    @Test
    public void thisMonthsSpecialsListTheDaysOfTheMonth() throws Exception {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        server.store.insert("special_days", Map.of("date", first.toString(), "description", "மாதப் பிறப்பு"));

        // The month title with an empty date lists the month's rows. LocalDate.toString gives
        // yyyy-MM-dd, and the page must contain that date.
        String page = pageOf(open("இந்த மாத சிறப்புகள்", ""));

        assertTrue(page.contains("மாதப் பிறப்பு"));
        assertTrue(page.contains(first.toString()));
    }

    @Test
    public void aNewUserSeesTodaysAndTomorrowsShippedSpecialsFromThePalanTiles() throws Exception {
        // The launcher start is needed only for its first-run setup; the returned home is not
        // used.
        StartTest.startFromLauncher();
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/horoscope"))).setup().get();
        Main_palan palan = Robolectric.buildActivity(Main_palan.class, shadowOf(router).getNextStartedActivity()).setup().get();
        // The tile tagged 132 opens today's specials and 133 opens tomorrow's. Both pages must
        // contain the same Tamil phrase.
        palan.getWindow().getDecorView().findViewWithTag("132").performClick();
        notiview_Activity1 today = Robolectric.buildActivity(notiview_Activity1.class, shadowOf(palan).getNextStartedActivity()).setup().get();
        assertTrue(pageOf(today).contains("வழிபாட்டுக்கு உகந்த நாள்"));
        palan.getWindow().getDecorView().findViewWithTag("133").performClick();
        notiview_Activity1 tomorrow = Robolectric.buildActivity(notiview_Activity1.class, shadowOf(palan).getNextStartedActivity()).setup().get();
        assertTrue(pageOf(tomorrow).contains("வழிபாட்டுக்கு உகந்த நாள்"));
    }

    @Test
    public void theHomeNoticesSpecialDaysCardShowsToday() throws Exception {
        Main_open_new home = StartTest.startFromLauncher();
        home.findViewById(R.id.info_but).performClick();
        // The info button opens a notices dialog, and its layy2 card starts the special-days
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.layy2).performClick();
        notiview_Activity1 today = Robolectric.buildActivity(notiview_Activity1.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("இன்றைய தின சிறப்புகள்", today.getSupportActionBar().getTitle().toString());
        assertTrue(pageOf(today).contains("வழிபாட்டுக்கு உகந்த நாள்"));
    }
}
