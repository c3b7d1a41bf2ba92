/*
 * Robolectric tests for the blood-donor screens against a StandInServer whose tables setUp refills
 * before each test. The seeded rows are two groups (A+ as id 1, O+ as id 2), two timings, one
 * state, three taluks in two districts and three donors whose place column holds a taluk id. The
 * tests click through Blood_Donor_MainActivity, its place dialog, the request form, the login
 * screen and the my-requests screen. After each step waitFor pumps the main looper until
 * RecyclerView rows, read through row and title, or the server's store show the result. Some tests
 * first empty the lookup tables so the app's built-in groups and places are used instead.
 */
package com.brinoria.blooddonorlibrary.activity;

import static brinoria.tamilcalender.LibraryScreensTap.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoria.blooddonorlibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Blood donor: search donors by group and taluk, post a request for blood, the needers list, my requests. */
@RunWith(RobolectricTestRunner.class)
public class BloodDonorTest {
    /**
     * Started anew in every setUp and then read directly through its store to check what the app
     * wrote.
     */
    StandInServer server;
    Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Clears every table the screens read or write, so each test starts from the rows below
        // whatever an earlier test saved.
        for (String table : new String[]{"bd_groups", "bd_times", "bd_states", "bd_taluks", "bd_donors", "bd_needers", "bd_users"}) {
            server.store.table(table).clear();
        }
        context = RuntimeEnvironment.getApplication();
        // Adds Wi-Fi transport to the active network's capabilities, so code that checks the
        // connection sees one.
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Donors point at these rows by blood_group_id. Their place values 11 and 21 are the
        // taluk_ids of Melur and Attur: Ravi and Priya are in Melur, Kumar in Attur.
        server.store.insert("bd_groups", Map.of("id", "1", "blood_group", "A+"));
        server.store.insert("bd_groups", Map.of("id", "2", "blood_group", "O+"));
        server.store.insert("bd_times", Map.of("id", "1", "time", "Immediately"));
        server.store.insert("bd_times", Map.of("id", "2", "time", "Within 24 hours"));
        server.store.insert("bd_states", Map.of("state_id", "33", "state_name", "Tamil Nadu"));
        server.store.insert("bd_taluks", Map.of("state_id", "33", "district_id", "1", "district", "Madurai", "taluk_id", "11", "taluk", "Melur"));
        server.store.insert("bd_taluks", Map.of("state_id", "33", "district_id", "1", "district", "Madurai", "taluk_id", "12", "taluk", "Usilampatti"));
        server.store.insert("bd_taluks", Map.of("state_id", "33", "district_id", "2", "district", "Salem", "taluk_id", "21", "taluk", "Attur"));
        server.store.insert("bd_donors", Map.of("id", "1", "name", "Ravi", "mobile", "9000000001", "blood_group_id", "1", "place", "11", "dob", "1990-01-01"));
        server.store.insert("bd_donors", Map.of("id", "2", "name", "Kumar", "mobile", "9000000002", "blood_group_id", "1", "place", "21", "dob", "1991-01-01"));
        server.store.insert("bd_donors", Map.of("id", "3", "name", "Priya", "mobile", "9000000003", "blood_group_id", "2", "place", "11", "dob", "1992-01-01"));
    }

    /**
     * Checks the condition before each round, then idles and sleeps 25 ms, for up to 400 rounds. A
     * final idle and check catch a condition met during the last sleep. With a condition that is
     * already true, the loop never runs, so waitFor(() -> true) comes down to one looper idle.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Gives 0 while the list has no adapter yet, so a wait can poll it before the first response
     * arrives.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }


    static String title(RecyclerView list, int position) {
        View row = row(list, position);
        // Gives "" when the row is not there, because it is out of range or not yet laid out, so
        // polled conditions compare strings without a null check.
        return row == null ? "" : ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    /** A tap on a view the user can see (brinoria.tamilcalender's NewUserScreensTest.tap). */
    static void tap(View view) {
        // Delegates to LibraryScreensTap, which taps only a view the user can see.
        brinoria.tamilcalender.LibraryScreensTap.tap(view);
    }

    static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idling after setSelection lets the spinner's posted selection callback run before the
        // next choice depends on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Blood_Donor_MainActivity open() throws Exception {
        Blood_Donor_MainActivity main = Robolectric.buildActivity(Blood_Donor_MainActivity.class).setup().get();
        RecyclerView donors = main.findViewById(R.id.blood_donors_list);
        // Ready once the two A+ donors, Ravi and Kumar, are listed and the place model has loaded.
        waitFor(() -> count(donors) == 2 && !main.getPlace_model().isEmpty());
        return main;
    }

    /** On a fresh stand-in the groups and places are the lists it ships with. */
    @Test
    public void aFreshStartShowsTheShippedGroupsAndPlaces() throws Exception {
        // Only the lookup tables are emptied here; the seeded donors stay.
        for (String table : new String[]{"bd_groups", "bd_times", "bd_states", "bd_taluks"}) {
            server.store.table(table).clear();
        }
        Blood_Donor_MainActivity main = Robolectric.buildActivity(Blood_Donor_MainActivity.class).setup().get();
        RecyclerView groups = main.findViewById(R.id.bloodlist);
        waitFor(() -> !main.getShow_full_count() && !main.getPlace_model().isEmpty());
        // Position 4 is "AB+", a group that was never seeded, so the list comes from the app's own
        // groups.
        assertEquals("AB+", title(groups, 4));
    }

    @Test
    public void donorsAreSearchedByGroupAndTaluk() throws Exception {
        Blood_Donor_MainActivity main = open();
        RecyclerView groups = main.findViewById(R.id.bloodlist);
        RecyclerView donors = main.findViewById(R.id.blood_donors_list);
        assertEquals("A+", title(groups, 0));
        // The first group, A+, is selected at start, and its donors from both taluks are listed.
        assertEquals("Ravi  (A+)", title(donors, 0));
        assertEquals("Kumar  (A+)", title(donors, 1));

        // Row 1 is O+, which leaves only Priya.
        row(groups, 1).performClick();
        waitFor(() -> count(donors) == 1);
        assertEquals("Priya  (O+)", title(donors, 0));

        // the place dialog: tick Melur of Madurai, then OK, then A+ again
        main.findViewById(R.id.location_txt).performClick();
        Dialog places = ShadowDialog.getLatestDialog();
        RecyclerView taluks = places.findViewById(R.id.taluk_list);
        // Melur is listed first among the taluks.
        assertEquals("Melur", title(taluks, 0));
        row(taluks, 0).findViewById(R.id.item_check).performClick();
        // retry_txt confirms the ticked taluk, and location_txt then shows its name.
        places.findViewById(R.id.retry_txt).performClick();
        assertEquals("Melur", ((TextView) main.findViewById(R.id.location_txt)).getText().toString());
        // The donor list is emptied at once and refilled when the new search answers: O+ is still
        // selected, so it shows Priya in Melur.
        assertEquals(0, count(donors));
        waitFor(() -> count(donors) == 1);
        assertEquals("Priya  (O+)", title(donors, 0));
        // Back on A+, the Melur filter keeps Ravi and drops Kumar, who is in Attur.
        row(groups, 0).performClick();
        waitFor(() -> count(donors) == 1 && title(donors, 0).startsWith("Ravi"));
        // item_detail shows the taluk name resolved from Ravi's place id 11.
        assertEquals("Melur", ((TextView) row(donors, 0).findViewById(R.id.item_detail)).getText().toString());

        // no A+ donor in Attur
        server.store.table("bd_donors").removeIf(r -> r.get("id").equals("1"));
        // Donor 1 has been removed from the store, so this search again for A+ in Melur matches no
        // one and no_data becomes visible.
        main.findViewById(R.id.search_txt).performClick();
        waitFor(() -> main.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRequestForBloodIsListedForDonorsAndUnderMyRequests() throws Exception {
        Blood_Donor_MainActivity main = open();
        // need_blood_reg_lay shows the request form inside the same activity.
        main.findViewById(R.id.need_blood_reg_lay).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.blood_need_register).getVisibility());
        RecyclerView formGroups = main.findViewById(R.id.bloodlist_recycler);
        Spinner time = main.findViewById(R.id.time_spinner);
        // The time spinner holds three entries for the two seeded timings. Position 1 is
        // "Immediately", as the saved row shows below.
        waitFor(() -> count(formGroups) == 2 && time.getAdapter() != null && time.getAdapter().getCount() == 3);

        // a harmless slip: no blood group chosen on the form
        main.findViewById(R.id.register_fab).performClick();
        assertEquals("இரத்த பிரிவை தேர்வு செய்யவும்.", ShadowToast.getTextOfLatestToast());

        row(formGroups, 0).performClick();
        // unit_two_crd makes the saved units "2".
        main.findViewById(R.id.unit_two_crd).performClick();
        choose(time, 1);
        // State position 1 leads to Madurai's taluks, where city position 2 is Usilampatti, the
        // value saved under places.
        choose(main.findViewById(R.id.state_spinner), 1);
        choose(main.findViewById(R.id.district_spinner), 1);
        choose(main.findViewById(R.id.city_spinner), 2);
        ((EditText) main.findViewById(R.id.name_edt_txt)).setText("Selvi");
        ((EditText) main.findViewById(R.id.number_edt_txt)).setText("9876543210");
        ((EditText) main.findViewById(R.id.hospital_edt_txt)).setText("GH Madurai");
        main.findViewById(R.id.checkbox).performClick();
        main.findViewById(R.id.register_fab).performClick();
        // The success toast is awaited before reading the store, since the save finishes
        // asynchronously.
        waitFor(() -> "உங்கள் இரத்த தேவை பதிவு செய்யப்பட்டது.".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> saved = server.store.table("bd_needers").get(0);
        assertEquals("A+", saved.get("blood_group"));
        assertEquals("Usilampatti", saved.get("places"));
        assertEquals("2", saved.get("units"));
        assertEquals("Immediately", saved.get("time"));

        // donors see it among the people who need blood
        main.findViewById(R.id.need_blood_lay).performClick();
        // The needers tab reuses blood_donors_list, which now shows the saved request.
        RecyclerView needers = main.findViewById(R.id.blood_donors_list);
        waitFor(() -> count(needers) == 1);
        assertEquals("Selvi  (A+)", title(needers, 0));

        // my requests: listed, the timing changed, then deleted
        tap(main.findViewById(R.id.my_requests));
        // my_requests starts Blood_Donor_My_Request_Activity, and it is built from that very
        // intent.
        Intent mine = shadowOf(main).getNextStartedActivity();
        Blood_Donor_My_Request_Activity requests = Robolectric.buildActivity(Blood_Donor_My_Request_Activity.class, mine).setup().get();
        RecyclerView list = requests.findViewById(R.id.bloodneedlist_recycler);
        waitFor(() -> count(list) == 1);
        // item_action opens an AlertDialog of timings. In that list, index 1 is "Within 24 hours".
        row(list, 0).findViewById(R.id.item_action).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // The change is checked first on the server, then in the row's item_action text once the
        // list reloads.
        waitFor(() -> "Within 24 hours".equals(server.store.table("bd_needers").get(0).get("time")));
        waitFor(() -> {
            // The row may be missing while the list refills, so it stays null until the count is
            // back to 1.
            View row = count(list) == 1 ? row(list, 0) : null;
            return row != null && ((TextView) row.findViewById(R.id.item_action)).getText().toString().equals("Within 24 hours");
        });
        row(list, 0).findViewById(R.id.item_delete).performClick();
        // Deletion is complete when the store has no needers left and the newest dialog is the one
        // holding info_text.
        waitFor(() -> server.store.table("bd_needers").isEmpty() && ShadowDialog.getLatestDialog().findViewById(R.id.info_text) != null);
        assertEquals(0, count(list));
    }

    /** The toolbar's picture says what it does: home on the needers tab, which goes back to the search, whose back leaves. */
    @Test
    public void theToolbarsHomeAndBackPicturesSayWhatTheyDo() throws Exception {
        Blood_Donor_MainActivity main = open();
        // toolbar_nav is a TextView whose text names what a tap on it does.
        TextView nav = main.findViewById(R.id.toolbar_nav);
        tap(main.findViewById(R.id.need_blood_lay));
        // Only idles the looper once, letting the tab switch settle.
        waitFor(() -> true);
        assertEquals("முகப்பு", nav.getText().toString());
        tap(nav);
        waitFor(() -> true);
        assertEquals("இரத்த தானம் - தேடல்", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("பின்செல்", nav.getText().toString());
        tap(nav);
        // From the search view, the back tap finishes the activity.
        assertTrue(main.isFinishing());
    }

    /** The needers tab's title reads whole in the toolbar, measured with real fonts. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNeedersTitleReadsWhole() throws Exception {
        Blood_Donor_MainActivity main = open();
        tap(main.findViewById(R.id.need_blood_lay));
        waitFor(() -> true);
        TextView title = main.findViewById(R.id.toolbar_title);
        ViewGroup bar = main.findViewById(R.id.toolbar_top);
        assertEquals("இரத்தம் தேவைப்படுபவர்கள்", title.getText().toString());
        // The text's laid-out height fits inside the view's height less its padding, so no line is
        // cut off at the bottom.
        assertTrue(title.getLayout().getHeight() <= title.getHeight() - title.getTotalPaddingTop() - title.getTotalPaddingBottom());
        Rect shown = new Rect(0, 0, title.getWidth(), title.getHeight());
        // Converts the title's bounds into the toolbar's coordinates, so they can be checked
        // against the toolbar's own height.
        bar.offsetDescendantRectToMyCoords(title, shown);
        assertTrue(shown.top >= 0 && shown.bottom <= bar.getHeight());
        // and so does the needers' place label, in two lines beside the Search word
        TextView place = main.findViewById(R.id.location_txt);
        assertEquals("இரத்தம் தேவைப்படுபவர் இடம்", place.getText().toString());
        ViewGroup row = (ViewGroup) place.getParent();
        assertTrue(place.getLayout().getHeight() <= place.getHeight() - place.getTotalPaddingTop() - place.getTotalPaddingBottom());
        // The place label must lie within its parent row's padded area.
        assertTrue(place.getTop() >= row.getPaddingTop() && place.getBottom() <= row.getHeight() - row.getPaddingBottom());
    }

    /** On a fresh stand-in, one who signs up to donate (name, group, taluk) is found by a search for that group and taluk. */
    @Test
    public void aDonorWhoSignsUpIsFoundByGroupAndTaluk() throws Exception {
        // Donors are emptied too, so the only match later is the one who signs up here.
        for (String table : new String[]{"bd_groups", "bd_times", "bd_states", "bd_taluks", "bd_donors"}) {
            server.store.table(table).clear();
        }
        Blood_Donor_MainActivity main = Robolectric.buildActivity(Blood_Donor_MainActivity.class).setup().get();
        RecyclerView groups = main.findViewById(R.id.bloodlist);
        RecyclerView donors = main.findViewById(R.id.blood_donors_list);
        waitFor(() -> !main.getShow_full_count() && !main.getPlace_model().isEmpty());
        // register_fab on the main screen starts Blood_Donor_Login_Activity, which is then built
        // from that intent.
        tap(main.findViewById(R.id.register_fab));
        Intent login = shadowOf(main).getNextStartedActivity();
        Blood_Donor_Login_Activity screen = Robolectric.buildActivity(Blood_Donor_Login_Activity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.login_mobile_edt)).setText("98765");
        tap(screen.findViewById(R.id.login_submit));
        // A five-digit number is refused with an error on the field, and the screen stays open.
        assertEquals("தொலைபேசி எண்ணை சரிபார்க்கவும்.", ((EditText) screen.findViewById(R.id.login_mobile_edt)).getError().toString());
        ((EditText) screen.findViewById(R.id.login_mobile_edt)).setText("9123456780");
        // With the taluk table empty, the place spinner's 21 entries come from the app's own
        // places.
        waitFor(() -> screen.placeSpinner.getCount() == 21);
        ((EditText) screen.findViewById(R.id.login_name_edt)).setText("Anand");
        // Group position 6 saves O+, which row 6 of the group list matches later.
        choose(screen.groupSpinner, 6);
        choose(screen.placeSpinner, 1);
        tap(screen.findViewById(R.id.login_submit));
        // A successful submit finishes the login screen, and the checks below then confirm the
        // server row and the stored mobile number.
        waitFor(screen::isFinishing);
        assertEquals(1, server.store.find("bd_users", "mobile", "9123456780").size());
        assertEquals("9123456780", new app.callbacks.PreferenceStore().getString(context, "BLOOD_NEEDES_MOBILE_NO"));

        // O+ in Mylapore (Chennai's second taluk) lists the new donor
        row(groups, 6).performClick();
        main.findViewById(R.id.location_txt).performClick();
        Dialog places = ShadowDialog.getLatestDialog();
        RecyclerView taluks = places.findViewById(R.id.taluk_list);
        assertEquals("Mylapore", title(taluks, 1));
        row(taluks, 1).findViewById(R.id.item_check).performClick();
        // After the ticked taluk is confirmed, the search matches the new donor's group and place.
        places.findViewById(R.id.retry_txt).performClick();
        waitFor(() -> count(donors) == 1 && title(donors, 0).equals("Anand  (O+)"));
        assertEquals("Mylapore", ((TextView) row(donors, 0).findViewById(R.id.item_detail)).getText().toString());
    }
}
