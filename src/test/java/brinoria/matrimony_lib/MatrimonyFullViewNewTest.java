/*
 * Checks three profile pagers that take a start position from the "pos" extra and page over rows
 * in Mat_Match_List_New's static lists: the two blocked-member pagers over profileItems and the
 * filter pager over pendingItems. Each test seeds the server with members and puts two bare rows
 * in the list. It then opens the pager at the first row and expects that page to show the profile
 * fetched for that id. Finally it waits for the pager to append the next matching member from the
 * server.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Block_full_view;
import brinoria.matrimony_lib.Activity.Mat_Dontshow_full_view;
import brinoria.matrimony_lib.Activity.Mat_Filter_full_view;
import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import model.MatchProfile;
import standin.StandInServer;

/**
 * The newer blocked pagers (both copies) and the filter pager, started by the intent they read ("pos") over the list their
 * (lost) list screens leave in the home's static lists: each page is a full profile, and near the
 * end the next rows come from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyFullViewNewTest {
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        // Builds the local tables; the filter test writes its saved age range into
        // profileFilterTable, which must exist first.
        Mat_Matrimony.createTables(app);
        new Mat_SharedPreference().putString(app, "user_id", "1001");
        // Member 1001 is the signed-in user, matching the preference above; the other tests'
        // members are blocked by, or filtered for, this id.
        MatrimonyTestSupport.otherMember(server, "1001", "Arun", "1", "1995");
        // These lists are static and outlive a test, so rows from an earlier test would shift the
        // positions and counts checked below.
        Mat_Match_List_New.profileItems.clear();
        Mat_Match_List_New.pendingItems.clear();
    }

    @After
    public void tearDown() throws Exception {
        MatrimonyTestSupport.settle(server);
    }

    /**
     * Each row holds only an id and a success status, so the name on the page must come from the
     * server rather than from this row.
     */
    private static MatchProfile row(String id) {
        MatchProfile p = new MatchProfile();
        p.status = "success";
        p.id = id;
        return p;
    }

    private static String pageName(FragmentActivity pager) throws Exception {
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so "f0"
        // is the first page; an empty name means its profile has not loaded yet.
        await(() -> pager.getSupportFragmentManager().findFragmentByTag("f0") != null
                && ((TextView) pager.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.pro_name)).length() > 0);
        Fragment page = pager.getSupportFragmentManager().findFragmentByTag("f0");
        return ((TextView) page.requireView().findViewById(R.id.pro_name)).getText().toString();
    }

    @Test
    public void theBlockedPagerShowsTheProfileAndLoadsTheNextBlockedOnes() throws Exception {
        for (String[] m : new String[][]{{"1002", "Priya"}, {"1003", "Divya"}, {"1004", "Kavya"}}) {
            MatrimonyTestSupport.otherMember(server, m[0], m[1], "2", "1997");
            Map<String, String> block = new LinkedHashMap<>();
            block.put("from", "1001");
            block.put("to", m[0]);
            server.store.insert("mat_blocks", block);
        }
        Mat_Match_List_New.profileItems.add(row("1002"));
        Mat_Match_List_New.profileItems.add(row("1003"));

        Mat_Block_full_view pager = Robolectric.buildActivity(Mat_Block_full_view.class, new Intent().putExtra("pos", 0)).setup().get();
        assertEquals("Priya", pageName(pager));
        // Starting on row 0 of two already sits near the end, so the pager fetches more blocked
        // members. 1004, the one not yet listed, is appended third, and the adapter then holds all
        // three.
        await(() -> Mat_Match_List_New.profileItems.size() == 3);
        assertEquals("1004", Mat_Match_List_New.profileItems.get(2).id);
        assertEquals(3, Mat_Block_full_view.adapter.getItemCount());
    }

    @Test
    public void theOtherBlockedPagerShowsTheProfileAndLoadsTheNextBlockedOnes() throws Exception {
        for (String[] m : new String[][]{{"1002", "Priya"}, {"1003", "Divya"}, {"1004", "Kavya"}}) {
            MatrimonyTestSupport.otherMember(server, m[0], m[1], "2", "1997");
            Map<String, String> block = new LinkedHashMap<>();
            block.put("from", "1001");
            block.put("to", m[0]);
            server.store.insert("mat_blocks", block);
        }
        Mat_Match_List_New.profileItems.add(row("1002"));
        Mat_Match_List_New.profileItems.add(row("1003"));

        // Same data and expectations as the test above, run against the second blocked pager
        // class.
        Mat_Dontshow_full_view pager = Robolectric.buildActivity(Mat_Dontshow_full_view.class, new Intent().putExtra("pos", 0)).setup().get();
        assertEquals("Priya", pageName(pager));
        await(() -> Mat_Match_List_New.profileItems.size() == 3);
        assertEquals("1004", Mat_Match_List_New.profileItems.get(2).id);
        assertEquals(3, Mat_Dontshow_full_view.adapter.getItemCount());
    }

    @Test
    public void theFilterPagerLoadsOnlyProfilesInTheSavedAgeRange() throws Exception {
        MatrimonyTestSupport.otherMember(server, "1002", "Priya", "2", "1997");
        MatrimonyTestSupport.otherMember(server, "1003", "Divya", "2", "1996");
        MatrimonyTestSupport.otherMember(server, "1004", "Meena", "2", "1960");
        MatrimonyTestSupport.otherMember(server, "1005", "Kavya", "2", "1998");
        int year = java.time.Year.now().getValue();
        // Saves ages year−1999 to year−1990, the ages of people born in 1999 and in 1990. Priya
        // (1997), Divya (1996) and Kavya (1998) fall inside that range, and Meena (1960) does not.
        app.openOrCreateDatabase("matrimony", 0, null).execSQL("insert into profileFilterTable(ID, age_from, age_to) values(?,?,?)",
                new Object[]{"1001", String.valueOf(year - 1999), String.valueOf(year - 1990)});
        Mat_Match_List_New.pendingItems.add(row("1002"));
        Mat_Match_List_New.pendingItems.add(row("1003"));

        Mat_Filter_full_view pager = Robolectric.buildActivity(Mat_Filter_full_view.class, new Intent().putExtra("pos", 0)).setup().get();
        assertEquals("Priya", pageName(pager));
        await(() -> Mat_Match_List_New.pendingItems.size() == 3);
        // Meena (born 1960) is outside the saved range
        List<MatchProfile> rows = Mat_Match_List_New.pendingItems;
        // The third row is Kavya's 1005, which shows the loader skipped 1004 rather than appending
        // her.
        assertEquals("1005", rows.get(2).id);
    }
}
