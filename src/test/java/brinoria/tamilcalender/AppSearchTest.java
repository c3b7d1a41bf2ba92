/*
 * Exercises app search, `App_search_Activity1`, reached from the home screen's search button and
 * from the search widget. Each test starts the local HTTP server and turns the network off. With
 * the network off the online results section stays hidden, and only local data is searched: tool
 * names, recent searches stored in `search_recent`, notifications in `noti_cal`, and the fixed
 * list of fasting-day names. `texts` and `entry` read the tag and list containers whether a child
 * is a bare TextView or a row holding `recent_txt`. Preference keys show the effects of a click: a
 * per-name count and the saved title.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import standin.StandInServer;

/** App search (App_search_Activity1) as the home's search button and the search widget open it. */
@RunWith(RobolectricTestRunner.class)
public class AppSearchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        // The returned server is not kept. It only needs to be running for screens that reach the
        // network.
        StandInServer.start();
    }

    private static List<String> texts(ViewGroup group) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Rows in the recent and result lists wrap their text in `recent_txt`, while tags are
            // bare TextViews, so both shapes are handled.
            TextView text = child instanceof TextView ? (TextView) child : child.findViewById(R.id.recent_txt);
            shown.add(text.getText().toString());
        }
        return shown;
    }

    /**
     * Returns the text view itself rather than its row, and clicks go to that view. If no child
     * matches, it fails with the texts that were shown.
     */
    private static View entry(ViewGroup group, String title) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            TextView text = child instanceof TextView ? (TextView) child : child.findViewById(R.id.recent_txt);
            if (text.getText().toString().equals(title)) {
                return text;
            }
        }
        throw new AssertionError(title + " not in " + texts(group));
    }

    private App_search_Activity1 openFromTheHome() throws Exception {
        // Goes through the full launcher start so that the search intent is the one the home
        // actually builds.
        Main_open_new home = StartTest.startFromLauncher();
        home.findViewById(R.id.search_but).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(App_search_Activity1.class.getName(), started.getComponent().getClassName());
        // The network is dropped before the activity is built, so it decides at creation that no
        // online search will run.
        offline();
        return Robolectric.buildActivity(App_search_Activity1.class, started).setup().get();
    }

    /** No network: the search asks no online results (their section stays hidden). */
    private void offline() {
        // Unlike the PDF tests, this clears the active network info entirely rather than leaving a
        // network with no transport.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void theHomesSearchFindsAToolAndOpensIt() throws Exception {
        App_search_Activity1 search = openFromTheHome();
        // typing lists the matching names as tags
        search.searchEditText.setText("Comp");
        // Only names containing "Comp" are listed, in the order shown.
        assertEquals(List.of("Compound Interest", "Compass"), texts(search.tagFlowLayout));

        // the search button keeps the search and fills the result sections
        search.findViewById(R.id.search_but).performClick();
        assertEquals(List.of("Comp"), texts(search.recentList));
        assertEquals(View.VISIBLE, search.appCard.getVisibility());
        assertEquals(View.GONE, search.networkCard.getVisibility());
        entry(search.appList, "Compass").performClick();

        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(Compasss_Activity.class.getName(), opened.getComponent().getClassName());
        PreferenceStore prefs = new PreferenceStore();
        // Opening a tool from the results raises its search count from 0 to 1 and saves its name
        // under `fess_title`.
        assertEquals(1, prefs.getInt(app, "SEARCH_KEY_COUNT_Compass"));
        assertEquals("Compass", prefs.getString(app, "fess_title"));
    }

    @Test
    public void theSearchWidgetOpensAppSearchAndBackGoesToTheStart() throws Exception {
        new CalendarDbHelper(app).createDatabase();
        offline();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget is created with `NewAppWidget1`'s layout, and its root bar `main_lay` is
        // clicked as a user would tap it.
        int id = widgets.createWidget(NewAppWidget1.class, R.layout.widget1);
        ViewGroup bar = widgets.getViewFor(id).findViewById(R.id.main_lay);
        assertEquals(List.of("Search"), texts(bar));
        bar.performClick();

        // The click starts the search from the application context, not from an activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(App_search_Activity1.class.getName(), started.getComponent().getClassName());
        App_search_Activity1 search = Robolectric.buildActivity(App_search_Activity1.class, started).setup().get();
        assertTrue(search.fromAppWidget);
        // with nothing typed every name is a tag
        assertEquals(35, search.tagFlowLayout.getChildCount());

        search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(search.isFinishing());
        // When opened from the widget, Back finishes the search and starts `SplashScreen`.
        assertEquals(SplashScreen.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void namesOpenedBeforeTurnFromRedToBlueAndNothingFoundShowsTheEmptyState() throws Exception {
        new CalendarDbHelper(app).createDatabase();
        offline();
        // A name opened before has a count above 0. With 2 stored here, Torch is drawn in blue and
        // the unopened Compass in red.
        new PreferenceStore().putInt(app, "SEARCH_KEY_COUNT_Torch", 2);
        App_search_Activity1 search = Robolectric.buildActivity(App_search_Activity1.class).setup().get();
        search.searchEditText.setText("o");
        assertEquals(Color.parseColor("#000099"), ((TextView) entry(search.tagFlowLayout, "Torch")).getCurrentTextColor());
        assertEquals(Color.parseColor("#FF3030"), ((TextView) entry(search.tagFlowLayout, "Compass")).getCurrentTextColor());

        search.searchEditText.setText("no such tool");
        // A query with no match removes every tag and swaps the scroll content for the empty
        // layout.
        assertEquals(0, search.tagFlowLayout.getChildCount());
        assertEquals(View.VISIBLE, search.emptyLayout.getVisibility());
        assertEquals(View.GONE, search.scrollView.getVisibility());
    }

    @Test
    public void recentSearchesAreKeptOnceEachAndCanBeDeletedOrCleared() throws Exception {
        new CalendarDbHelper(app).createDatabase();
        offline();
        App_search_Activity1 search = Robolectric.buildActivity(App_search_Activity1.class).setup().get();
        // The search for "Torch" happens twice, and the single-quoted "'Coin'" must be stored and
        // shown as typed.
        for (String text : new String[]{"Torch", "Notes", "Torch", "'Coin'"}) {
            search.searchEditText.setText(text);
            search.findViewById(R.id.search_but).performClick();
        }
        // newest first, a repeated search only moves up
        assertEquals(List.of("'Coin'", "Torch", "Notes"), texts(search.recentList));

        // Index 1 is Torch, so after deleting it "'Coin'" and Notes remain.
        search.recentList.getChildAt(1).findViewById(R.id.dell_icon).performClick();
        assertEquals(List.of("'Coin'", "Notes"), texts(search.recentList));

        // a recent search's icon searches it again
        search.recentList.getChildAt(1).findViewById(R.id.recent_icon).performClick();
        assertEquals("Notes", search.searchEditText.getText().toString());
        assertEquals(List.of("Notes"), texts(search.appList));

        // Clearing empties both the list on screen and the `search_recent` table, and hides the
        // recent card.
        search.clearText.performClick();
        assertEquals(0, search.recentList.getChildCount());
        assertEquals(View.GONE, search.recentCard.getVisibility());
        Cursor left = search.database.rawQuery("select count(*) from search_recent", null);
        left.moveToFirst();
        assertEquals(0, left.getInt(0));
        left.close();
    }
    @Test
    public void theSearchAlsoFindsNotificationsAndFastingDays() throws Exception {
        new CalendarDbHelper(app).createDatabase();
        offline();
        App_search_Activity1 search = Robolectric.buildActivity(App_search_Activity1.class).setup().get();
        // Only the `bm` column holds the searched word. The message column holds the HTML that is
        // later passed on for reading.
        search.database.execSQL("insert into noti_cal (title, message, bm, isclose) values (?, ?, ?, 0)",
                new Object[]{"t", "<p>Ekadasi fasting today</p>", "ஏகாதசி விரதம் இன்று"});
        search.database.execSQL("insert into noti_cal (title, message, bm, isclose) values (?, ?, ?, 0)",
                new Object[]{"t", "<p>Market rates</p>", "விலை நிலவரம்"});
        search.searchEditText.setText("ஏகாதசி");
        search.findViewById(R.id.search_but).performClick();

        // The first row's `bm` text is listed as the single notification found, and the matching
        // fasting-day name is shown as a tag.
        assertEquals(List.of("ஏகாதசி விரதம் இன்று"), texts(search.notiLayout));
        assertEquals(List.of("ஏகாதசி"), texts(search.flowLayout));
        // No tool name matches, so the app card is hidden.
        assertEquals(View.GONE, search.appCard.getVisibility());

        // a fasting day searches its name
        search.searchEditText.setText("");
        // With an empty filter all 15 fasting-day names are shown.
        search.filterSuggestions("");
        assertEquals(15, search.flowLayout.getChildCount());
        entry(search.flowLayout, "பௌர்ணமி").performClick();
        assertEquals("பௌர்ணமி", search.searchEditText.getText().toString());

        // a notification opens to be read
        search.searchEditText.setText("விலை");
        search.findViewById(R.id.search_but).performClick();
        // The entry is found by its `bm` text. Opening it passes the row's HTML message and the
        // type NOTI to `NotificationRead`.
        entry(search.notiLayout, "விலை நிலவரம்").performClick();
        Intent read = shadowOf(search).getNextStartedActivity();
        assertEquals(NotificationRead.class.getName(), read.getComponent().getClassName());
        assertEquals("<p>Market rates</p>", read.getStringExtra("message"));
        assertEquals("NOTI", read.getStringExtra("type"));
    }
    @Test
    public void backAfterASearchThatFoundNothingStartsAgainAndMovesPalliDbOnce() throws Exception {
        new CalendarDbHelper(app).createDatabase();
        offline();
        App_search_Activity1 search = Robolectric.buildActivity(App_search_Activity1.class).setup().get();
        search.searchEditText.setText("no such tool");
        search.findViewById(R.id.search_but).performClick();
        assertTrue(search.emptyShown);
        assertEquals(View.VISIBLE, search.emptyLayout.getVisibility());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back after an empty result is consumed: it clears the query, hides the empty
        // state and restores the 15 fasting-day names.
        assertTrue(search.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("", search.searchEditText.getText().toString());
        assertEquals(View.GONE, search.emptyLayout.getVisibility());
        assertEquals(15, search.flowLayout.getChildCount());
        PreferenceStore prefs = new PreferenceStore();
        // That Back also starts moving `palli.db` off the main thread. The loop waits up to 200 ×
        // 25 ms, about 5 s, for the flag to turn 1.
        for (int i = 0; i < 200 && prefs.getInt(app, "DB_MOVE_palan_1") == 0; i++) {
            Thread.sleep(25);
        }
        assertEquals(1, prefs.getInt(app, "DB_MOVE_palan_1"));
        assertTrue(app.getDatabasePath("palli.db").exists());
        // the move's last step (closing the loading dialog) runs on the UI thread
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        // A second Back, with no empty result showing, finishes the search.
        search.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(search.isFinishing());
    }
}
