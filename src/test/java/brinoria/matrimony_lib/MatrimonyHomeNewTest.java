/*
 * Exercises Mat_Match_List_New, the tabbed home, against the server. setUp builds the local tables
 * and stores member 1001 with match alerts on. signedInMember adds that member on the server with
 * the same profile_verify value the app keeps in its preferences. Most tests wait for the tab list
 * the server returns before checking something: the first tab's matches, a match opening in
 * Mat_Match_full_view, the testimonial page, a reload, or a notification choosing a tab. Other
 * tests cover a home closed before its tabs arrive, a member given no tabs, one without a verified
 * profile, and the settings switches.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.ListFragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Activity.Mat_Match_full_view;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Activity.Mat_Testimonial;
import standin.StandInServer;

/**
 * The newer matrimony home, started as the manifest joins it: its tabs come from the server, each
 * lists that tab's profiles; the drawer keeps the settings and the unread-notification count.
 */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyHomeNewTest {
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Mat_SharedPreference sp = new Mat_SharedPreference();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        Mat_Matrimony.createTables(app);
        sp.putString(app, "user_id", "1001");
        sp.putString(app, "match_alarm", "yes");
    }

    @After
    public void tearDown() throws Exception {
        MatrimonyTestSupport.settle(server);
    }

    /**
     * Adds member 1001 on the server and mirrors profile_verify into the preferences, so the
     * screen and the server agree on whether the profile is verified; "no" is the case that sends
     * the member to register first.
     */
    private void signedInMember(String verified) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("mobile", "9876543210");
        row.put("user_id", "1001");
        row.put("profile_verify", verified);
        row.put("primary[name]", "Arun");
        row.put("primary[gender]", "1");
        row.put("primary[dob]", "1995-01-01");
        server.store.insert("mat_members", row);
        sp.putString(app, "profile_verify", verified);
    }

    @Test
    public void theTabsComeFromTheServerAndTheFirstListsTheMatches() throws Exception {
        signedInMember("yes");
        MatrimonyTestSupport.otherMember(server, "1002", "Priya", "2", "1997");
        MatrimonyTestSupport.otherMember(server, "1003", "Karthik", "1", "1994");
        SQLiteDatabase db = app.openOrCreateDatabase("matrimony", 0, null);
        db.execSQL("insert into profile(userid,name,gender_id,edit_status) values(?,?,?,?)", new Object[]{"1001", "Arun", "1", "0"});
        // Twelve unread rows (isshow 0) for 1001; the drawer badge below shows them capped as "9+
        // new".
        for (int i = 0; i < 12; i++) {
            db.execSQL("insert into mat_notification(mat_tit,isshow,main_user_id) values(?,0,?)", new Object[]{"Viewed you", "1001"});
        }

        Mat_Match_List_New home = Robolectric.buildActivity(Mat_Match_List_New.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        // The server's answer holds seven tabs, and they arrive asynchronously, so each check
        // after this waits for them.
        await(() -> tabs.getTabCount() == 7);
        assertEquals("Matches", tabs.getTabAt(0).getText().toString());
        assertEquals("NMM1001", ((TextView) home.navigationView.getHeaderView(0).findViewById(R.id.drawer_id)).getText().toString());
        // The home saves match_count once its data loads, and it is "1" here.
        assertEquals("1", sp.getString(home, "match_count"));
        // the server names a testimonials page, so its drawer item shows
        assertTrue(home.navigationView.getMenu().findItem(R.id.nav_test_monial).isVisible());
        LinearLayout badge = (LinearLayout) home.navigationView.getMenu().findItem(R.id.nav_notification).getActionView();
        assertEquals("9+ new", ((TextView) badge.getChildAt(0)).getText().toString());

        // matches are members of the other gender: Priya, not Karthik
        await(() -> home.getSupportFragmentManager().findFragmentByTag("f0") != null
                && ((ListFragment) home.getSupportFragmentManager().findFragmentByTag("f0")).getListAdapter() != null);
        ListFragment first = (ListFragment) home.getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals(1, first.getListAdapter().getCount());
        // Each list item's text starts with the name, a line break, and the id after an M.
        assertTrue(first.getListAdapter().getItem(0).toString().startsWith("Priya\nM1002"));
    }

    @Test
    public void aMatchOpensItsFullProfileAndTheVisitIsKept() throws Exception {
        signedInMember("yes");
        MatrimonyTestSupport.otherMember(server, "1002", "Priya", "2", "1997");
        Mat_Match_List_New home = Robolectric.buildActivity(Mat_Match_List_New.class).setup().get();
        await(() -> home.getSupportFragmentManager().findFragmentByTag("f0") != null
                && ((ListFragment) home.getSupportFragmentManager().findFragmentByTag("f0")).getListAdapter() != null);
        ListFragment first = (ListFragment) home.getSupportFragmentManager().findFragmentByTag("f0");
        // A null view at position 0 fires the list's item listener the way a tap on the first row
        // would.
        first.getListView().performItemClick(null, 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Mat_Match_full_view.class.getName(), open.getComponent().getClassName());

        Mat_Match_full_view pager = Robolectric.buildActivity(Mat_Match_full_view.class, open).setup().get();
        await(() -> pager.getSupportFragmentManager().findFragmentByTag("f0") != null
                && ((TextView) pager.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.pro_name)).length() > 0);
        assertEquals("Priya", ((TextView) pager.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.pro_name)).getText().toString());
        // Opening the profile also records a visit on the server, from the viewer 1001 to the
        // viewed 1002.
        assertTrue(server.store.table("mat_views").stream().anyMatch(v -> "1001".equals(v.get("from")) && "1002".equals(v.get("to"))));
    }

    @Test
    public void theTestimonialScreenShowsThePageTheServerNamedForTheHome() throws Exception {
        signedInMember("yes");
        Mat_Match_List_New home = Robolectric.buildActivity(Mat_Match_List_New.class).setup().get();
        // Waiting for the tabs matters: the testimonial page must show the URL the server named
        // for the home, and that name comes with the tabs.
        await(() -> ((TabLayout) home.findViewById(R.id.tabs)).getTabCount() == 7);
        Mat_Testimonial page = Robolectric.buildActivity(Mat_Testimonial.class).setup().get();
        assertEquals("https://app.example/testimonial.php", shadowOf((WebView) page.findViewById(R.id.load_pay)).getLastLoadedUrl());
    }

    @Test
    public void aSavedPartnerPreferenceReloadsTheTabsWithoutRepeatingThem() throws Exception {
        signedInMember("yes");
        Mat_Match_List_New home = Robolectric.buildActivity(Mat_Match_List_New.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        await(() -> tabs.getTabCount() == 7);
        // Requests made before the refresh are skipped, so only a reload started by refreshMatches
        // can satisfy the wait.
        int asked = server.requests.size();
        Mat_Match_List_New.refreshMatches(home);
        await(() -> server.requests.stream().skip(asked).anyMatch(r -> "get_fragment_v1".equals(r.param("action"))));
        MatrimonyTestSupport.settle(server);
        // Still seven after settling, so the reloaded tabs replaced the old ones instead of being
        // added to them.
        assertEquals(7, tabs.getTabCount());
    }

    @Test
    public void aNotificationOpensTheTabItNames() throws Exception {
        signedInMember("yes");
        // The "screen" extra names tab 3, and both the tab strip and the static homePager must
        // land on it.
        Intent push = new Intent(app, Mat_Match_List_New.class).putExtra("screen", "3");
        Mat_Match_List_New home = Robolectric.buildActivity(Mat_Match_List_New.class, push).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        await(() -> tabs.getTabCount() == 7);
        assertEquals(3, tabs.getSelectedTabPosition());
        assertEquals(3, Mat_Match_List_New.homePager.getCurrentItem());
    }

    @Test
    public void aHomeLeftBeforeItsTabsArriveShowsNoPromptOnTheClosedScreen() throws Exception {
        // a member without a photo, at the load that prompts for one; the tabs arrive only once
        // the member has left
        signedInMember("yes");
        // A show_two_two value of 1 is set here, and the prompt is recognised at the end by its
        // buttonedit_one view.
        sp.putInt(app, "show_two_two", 1);
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        // Holds the server's answer until the latch opens, for at most ten seconds, so the reply
        // comes only after the home has closed. It then restores the normal routes for later
        // requests and answers with one tab that carries a photo message.
        server.route("/matrimony/admin/api/mapi_v1.php", request -> {
            left.await(10, java.util.concurrent.TimeUnit.SECONDS);
            new standin.MatrimonyRoutes().register(server);
            return StandInServer.Reply.json("[{\"fragmentid\":0,\"ftitle\":\"Matches\",\"fstatus\":\"free\",\"payment_message\":\"\","
                    + "\"count\":0,\"load_view_photo\":\"\",\"own_photo_msg\":\"Add your photo to get more interest\","
                    + "\"own_photo_image\":\"\",\"testmonial\":\"\",\"plan_available\":\"1\"}]");
        });
        try {
            Mat_Match_List_New home = Robolectric.buildActivity(Mat_Match_List_New.class).setup().get();
            // Back opens an AlertDialog asking for confirmation; its positive button finishes the
            // home, and idling the main looper lets that run.
            home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(home.isFinishing());
            left.countDown();
            // Seeing one tab proves the late reply still reached the closed home, so the check
            // below does not pass merely because nothing arrived.
            await(() -> ((TabLayout) home.findViewById(R.id.tabs)).getTabCount() == 1);
            MatrimonyTestSupport.settle(server);
            // No shown dialog contains the photo prompt's buttonedit_one, so nothing was shown on
            // the finished screen.
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.buttonedit_one) != null));
        } finally {
            // Released again in case an earlier assertion failed, so the server's thread does not
            // sit out its ten-second wait; the routes are then put back for the following tests.
            left.countDown();
            new standin.MatrimonyRoutes().register(server);
        }
    }

    @Test
    public void aMemberTheServerGivesNoTabsIsOfferedARetry() throws Exception {
        // the server does not know member 1001: it answers with no tabs
        Mat_Match_List_New home = Robolectric.buildActivity(Mat_Match_List_New.class).setup().get();
        // Without signedInMember, the home ends on the please_try text with a retry control in
        // place of the tabs.
        await(() -> home.getString(R.string.please_try).equals(home.resend_text.getText().toString()));
        assertEquals(View.VISIBLE, home.retry.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tabs).getVisibility());
    }

    @Test
    public void aMemberWithoutAProfileIsSentToRegisterFirst() throws Exception {
        signedInMember("no");
        Mat_Match_List_New home = Robolectric.buildActivity(Mat_Match_List_New.class).setup().get();
        // With profile_verify set to "no", the my_profile entry is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.my_profile).getVisibility());
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_camera));
        assertEquals("Register your profile first",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        // The refusal is only a toast, and no screen is started.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void turningANotificationOffInSettingsIsKeptForThePushMessages() throws Exception {
        signedInMember("yes");
        Mat_Match_List_New home = Robolectric.buildActivity(Mat_Match_List_New.class).setup().get();
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_settings));
        Dialog settings = ShadowDialog.getLatestDialog();
        SwitchCompat viewed = settings.findViewById(R.id.switch_viewed);
        // The viewed switch starts on, and its preference is stored inverted: "yes" when the
        // switch is turned off and empty when it is turned on.
        assertTrue(viewed.isChecked());
        viewed.setChecked(false);
        assertEquals("yes", sp.getString(home, "switch_viewed"));
        viewed.setChecked(true);
        assertEquals("", sp.getString(home, "switch_viewed"));
        // performClick returns true only when a click listener ran, so this assertion fails only
        // if buttonedit has a listener and the dialog stays open after it.
        assertFalse(settings.findViewById(R.id.buttonedit).performClick() && settings.isShowing());
    }
}
