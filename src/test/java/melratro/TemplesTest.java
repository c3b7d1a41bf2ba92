/*
 * Tests the temple-festival screen, Kovil_view, against a StandInServer. AsyncTask work runs
 * inline, and the store is reset before each test to two festivals, one today and one forty days
 * on, in one state with two districts. Each test stores a title under fess_title and then builds
 * the screen. The title picks which view is checked: today's cards, the place spinners or the two
 * date fields. Results are read from the pager's fragment list, from the visibility of the pager
 * and the empty layout, and from the last request the server received.
 */
package melratro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.Main_Indexing1;
import melratro.item.kovil_items;
import brinoria.tamilcalender.R;
import standin.StandInServer;

/**
 * Temple festivals (melratro.Kovil_view, which nothing in the tree starts; Android starts it):
 * today's festivals as cards, festivals by place and by a range of dates, from the stand-in
 * server's festivals.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Runs every AsyncTask on the calling thread, so a test sees a task's result once the main
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = StandInServer.start();
        // Clears every table, not only the festival ones, so each test sees just the rows inserted
        // below.
        server.store.clear();
        LocalDate today = LocalDate.now();
        // Today's festival is in district 11, taluk 111. The later one is in district 12, taluk
        // 121. Only taluk 121 gets a name row below.
        festival("Meenakshi temple", "Chithirai festival", today, "1", "11", "111");
        festival("Kapaleeswarar temple", "Panguni festival", today.plusDays(40), "1", "12", "121");
        server.store.insert("temple_states", Map.of("state_id", "1", "state_name", "Tamil Nadu"));
        server.store.insert("temple_districts", Map.of("district_id", "11", "district", "Madurai", "state_id", "1"));
        server.store.insert("temple_districts", Map.of("district_id", "12", "district", "Chennai", "state_id", "1"));
        server.store.insert("temple_taluks", Map.of("taluk_id", "121", "taluk", "Mylapore", "district_id", "12"));
    }

    @After
    public void tearDown() {
        // Puts back the normal AsyncTask executor so the inline one does not carry into other test
        // classes.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * The event date is stored as the ISO text of the LocalDate. The time is always "6 AM", which
     * the card test expects after the date.
     */
    private void festival(String temple, String name, LocalDate day, String state, String district, String city) {
        Map<String, String> row = new HashMap<>();
        row.put("temple_name", temple);
        row.put("festival_name", name);
        row.put("event_date", day.toString());
        row.put("event_time", "6 AM");
        row.put("state_id", state);
        row.put("district_id", district);
        row.put("city_id", city);
        server.store.insert("temple_festivals", row);
    }

    private Kovil_view open(String title) {
        new PreferenceStore().putString2(app, "fess_title", title);
        Kovil_view temples = Robolectric.buildActivity(Kovil_view.class).setup().get();
        // Idling lets the inline fetch's result, posted to the main thread, reach the pager.
        shadowOf(Looper.getMainLooper()).idle();
        return temples;
    }

    /**
     * Reads the temple name from the kovil_items each fragment carries as its "ITEM" argument, so
     * checks do not depend on the fragment's view being created.
     */
    private static String temple(Kovil_view temples, int page) {
        return ((kovil_items) temples.fragments.get(page).getArguments().getSerializable("ITEM")).getTemple_name();
    }

    @Test
    public void todaysFestivalsShowAsCards() throws Exception {
        Kovil_view temples = open("இன்றைய திருவிழா");
        // The newest request body is parsed as JSON to check which action the screen asked the
        // server for.
        assertEquals("festival_default", new JSONObject(server.requests.get(server.requests.size() - 1).text()).getString("action"));
        assertEquals(View.VISIBLE, temples.viewPager.getVisibility());
        // One card, because only the Meenakshi festival falls on today.
        assertEquals(1, temples.pagerAdapter.getCount());
        View card = temples.fragments.get(0).getView();
        assertEquals("Meenakshi temple", ((TextView) card.findViewById(R.id.temple_name)).getText().toString());
        assertEquals("Chithirai festival", ((TextView) card.findViewById(R.id.festival_name)).getText().toString());
        assertEquals(LocalDate.now() + " : 6 AM", ((TextView) card.findViewById(R.id.event_date)).getText().toString());
    }

    @Test
    public void theTemplesLinkOpensTodaysFestivals() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/temples"));
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class, link).setup().get();
        Kovil_view temples = Robolectric.buildActivity(Kovil_view.class, shadowOf(router).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Meenakshi temple", temple(temples, 0));
    }

    @Test
    public void festivalsByPlaceNarrowFromStateToDistrictToTaluk() {
        Kovil_view temples = open("இடம் வாரியாக திருவிழா");
        Spinner states = temples.findViewById(R.id.state_spin);
        // Two entries for one inserted state, so position 0 holds something other than a state and
        // position 1 is Tamil Nadu.
        assertEquals(2, states.getCount());
        states.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner districts = temples.findViewById(R.id.dist_spin);
        // Likewise two districts plus the entry at position 0. Position 2 turns out to be Chennai,
        // district 12, since it shows the Kapaleeswarar festival.
        assertEquals(3, districts.getCount());

        districts.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, temples.pagerAdapter.getCount());
        assertEquals("Kapaleeswarar temple", temple(temples, 0));
        Spinner taluks = temples.findViewById(R.id.city_spin);
        // The taluk spinner fills from the chosen district: Chennai's one taluk sits at position
        // 1.
        assertEquals("Mylapore", taluks.getItemAtPosition(1));

        // Going back to position 1, Madurai, replaces the cards with that district's festival.
        districts.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Meenakshi temple", temple(temples, 0));
    }

    @Test
    public void festivalsByStateShowOnceTheStateIsPicked() {
        Kovil_view temples = open("இடம் வாரியாக திருவிழா");
        ((Spinner) temples.findViewById(R.id.state_spin)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Both festivals are in state 1, so picking the state alone shows two cards.
        assertEquals(2, temples.pagerAdapter.getCount());
        assertEquals(View.VISIBLE, temples.viewPager.getVisibility());
    }

    @Test
    public void festivalsBetweenTwoDatesAndNoneFound() {
        Kovil_view temples = open("நாள் வாரியாக திருவிழா");
        // The range starts thirty days on, so today's festival never falls inside it.
        LocalDate from = LocalDate.now().plusDays(30);
        pick(temples, R.id.from_date, from);
        pick(temples, R.id.to_date, from.plusDays(20));
        assertEquals(1, temples.pagerAdapter.getCount());
        assertEquals("Kapaleeswarar temple", temple(temples, 0));

        // Ending the range at day 35 leaves out the day-40 festival, so nothing matches.
        pick(temples, R.id.to_date, from.plusDays(5));
        assertEquals(View.VISIBLE, temples.emptyLayout.getVisibility());
        assertEquals(View.GONE, temples.viewPager.getVisibility());
    }

    private static void pick(Kovil_view temples, int field, LocalDate day) {
        temples.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months run from 0, hence the minus one on LocalDate's month.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewUserSeesTodaysShippedFestivalsAndFiltersByPlace() throws Exception {
        // Clears the store again so none of setUp's festivals or places remain when the launcher
        // start runs.
        server.store.clear();
        brinoria.tamilcalender.StartTest.startFromLauncher();
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class, new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/temples"))).setup().get();
        Kovil_view today = Robolectric.buildActivity(Kovil_view.class, shadowOf(router).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Two festivals for today come from the server with an empty store, not from setUp's rows.
        assertEquals(2, today.pagerAdapter.getCount());
        kovil_items first = (kovil_items) today.fragments.get(0).getArguments().getSerializable("ITEM");
        // The first item spans three days, today through today plus two, checked as one joined
        // string.
        assertEquals(java.time.LocalDate.now() + " - " + java.time.LocalDate.now().plusDays(2), first.getFest_from() + " - " + first.getFest_to());
        Kovil_view temples = open("இடம் வாரியாக திருவிழா");
        ((Spinner) temples.findViewById(R.id.state_spin)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner districts = temples.findViewById(R.id.dist_spin);
        // Four district entries here, against setUp's three, since these places come from the same
        // default data as the festivals above.
        assertEquals(4, districts.getCount());
        districts.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("பிரகதீஸ்வரர் கோவில்", temple(temples, 0));
    }
}
