/*
 * Checks that the newer home screen, started with push-style extras naming member 1002 on screen
 * "4", first starts the interest profile screen for that member, and that its fifth tab lists only
 * that sender. setUp empties the store, creates the local tables, signs member 1001 in as verified
 * and adds three members. The test then stores one interest from 1002 to 1001, so the received
 * list must hold exactly one entry. tearDown runs the support settle step against the same server
 * after the test.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import standin.StandInServer;

/**
 * An interest received, as the newer home shows it: a push message names the sender, whose
 * profile opens on top of the home's "interest received" tab, which lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyInterestNewTest {
    /**
     * Reassigned in each setUp, so tearDown works on the server of the test that just ran.
     */
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Clearing first keeps rows from earlier tests out of the received list, whose count is
        // asserted to be exactly one.
        server.store.clear();
        Mat_Matrimony.createTables(app);
        Mat_SharedPreference sp = new Mat_SharedPreference();
        // These preferences make the device member 1001 and verified before any screen reads them.
        sp.putString(app, "user_id", "1001");
        sp.putString(app, "profile_verify", "yes");
        MatrimonyTestSupport.otherMember(server, "1001", "Arun", "1", "1995");
        MatrimonyTestSupport.otherMember(server, "1002", "Priya", "2", "1997");
        // Member 1003 gets no interest row, so their absence from the tab shows that the list
        // follows the interest table and does not list every member.
        MatrimonyTestSupport.otherMember(server, "1003", "Divya", "2", "1996");
    }

    @After
    public void tearDown() throws Exception {
        MatrimonyTestSupport.settle(server);
    }

    @Test
    public void aPushedInterestOpensTheSenderAndTheReceivedTabListsThem() throws Exception {
        Map<String, String> interest = new LinkedHashMap<>();
        interest.put("from", "1002");
        interest.put("to", "1001");
        // This is the only interest in the store: from 1002 to the signed-in 1001.
        server.store.insert("mat_interests", interest);

        // The extras follow a push message's shape: screen "4", the sender's id and an empty
        // action.
        Intent push = new Intent(app, Mat_Match_List_New.class).putExtra("screen", "4").putExtra("user_id", "1002").putExtra("action", "");
        Mat_Match_List_New home = Robolectric.buildActivity(Mat_Match_List_New.class, push).setup().get();
        // getNextStartedActivity pops the earliest started intent, so the profile must be the
        // first screen the home starts.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Mat_Intrest_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("two", open.getStringExtra("via"));
        Mat_Intrest_Activity profile = Robolectric.buildActivity(Mat_Intrest_Activity.class, open).setup().get();
        // The profile fills in asynchronously, so await polls until the name view shows the
        // sender.
        await(() -> ((TextView) profile.findViewById(R.id.pro_name)).getText().toString().equals("Priya"));

        // the received tab holds Priya, who sent the interest, and not Divya
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tabs);
        // Waiting for all seven tabs keeps index 4, the fifth tab, from being selected before the
        // tabs exist.
        await(() -> tabs.getTabCount() == 7);
        assertEquals("Interest received", tabs.getTabAt(4).getText().toString());
        tabs.getTabAt(4).select();
        // Tag "f4" matches tab index 4, and the adapter appears only after the list loads, so both
        // checks must pass before counting.
        await(() -> home.getSupportFragmentManager().findFragmentByTag("f4") != null
                && ((ListFragment) home.getSupportFragmentManager().findFragmentByTag("f4")).getListAdapter() != null);
        ListFragment received = (ListFragment) home.getSupportFragmentManager().findFragmentByTag("f4");
        assertEquals(1, received.getListAdapter().getCount());
        // Each item's text starts with the name, a newline, then "M" and the member id.
        assertTrue(received.getListAdapter().getItem(0).toString().startsWith("Priya\nM1002"));
    }
}
