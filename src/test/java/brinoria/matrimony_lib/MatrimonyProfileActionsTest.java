/*
 * Covers what signed-in member 1001 does on member 2001's profile and from the home's drawer. Each
 * test registers through the steps on a cleared store, then drives screens by clicks, menu items
 * and dialog buttons. It awaits server rows linking the two members (views, interests, blocks,
 * favourites, notes, reports) or a change to member 1001's row. Drawer tests build the home
 * without extras, drain the intents it has started, pick a navigation item and check the next
 * started screen. The viewed-notification test passes a push message to the host app's messaging
 * service and counts the notifications.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.StandInServer;

/** One member's profile from the home: interest sent and taken back, block, report; and deleting one's account. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyProfileActionsTest {
    /**
     * Reassigned in each setUp, so tearDown settles the current test's server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
    }

    @After
    public void tearDown() throws Exception {
        MatrimonyTestSupport.settle(server);
    }

    /**
     * Scans a whole table for a row from 1001 to 2001; any match counts, so duplicates also pass
     * and other columns are ignored.
     */
    private static boolean linked(StandInServer server, String table) {
        for (Map<String, String> row : server.store.table(table)) {
            if ("1001".equals(row.get("from")) && "2001".equals(row.get("to"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void interestBlockAndReportOnOneProfile() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1995");

        // a push message or link names the member: the home opens their profile on top
        Intent home = new Intent().putExtra("screen", "0").putExtra("user_id", "2001");
        Mat_Match_List list = Robolectric.buildActivity(Mat_Match_List.class, home).setup().get();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Mat_Intrest_Activity.class.getName(), open.getComponent().getClassName());

        Mat_Intrest_Activity profile = Robolectric.buildActivity(Mat_Intrest_Activity.class, open).setup().get();
        await(() -> ((TextView) profile.findViewById(R.id.pro_name)).getText().toString().equals("Arun"));
        // Opening the profile alone records a view from 1001 to 2001.
        assertTrue(linked(server, "mat_views"));

        tap(profile.findViewById(R.id.line_intrest));
        await(() -> linked(server, "mat_interests"));
        // A second tap on the same view takes the interest back, so the await expects the row to
        // disappear.
        tap(profile.findViewById(R.id.line_intrest));
        await(() -> !linked(server, "mat_interests"));

        // The block asks for confirmation, and only the positive button sends it.
        shadowOf(profile).clickMenuItem(R.id.action_block);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> linked(server, "mat_blocks"));

        // Report is called through onOptionsItemSelected, and the screen it starts is then built
        // from that intent.
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_report));
        Intent reportIntent = shadowOf(profile).getNextStartedActivity();
        Mat_Report_Profile report = Robolectric.buildActivity(Mat_Report_Profile.class, reportIntent).setup().get();
        assertEquals("Name of the member : Arun", ((TextView) report.findViewById(R.id.member_name)).getText().toString());
        RadioGroup reasons = report.findViewById(R.id.radiogroup);
        // Reasons load asynchronously; three radio buttons mean the list has arrived.
        await(() -> reasons.getChildCount() == 3);
        ((RadioButton) reasons.getChildAt(0)).performClick();
        report.findViewById(R.id.buttonContinue).performClick();
        await(() -> !server.store.table("mat_reports").isEmpty());
        // The stored report names the viewed member as "to".
        assertEquals("2001", server.store.table("mat_reports").get(0).get("to"));
    }

    @Test
    public void deleteAccountFromTheDrawer() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        Mat_Match_List list = Robolectric.buildActivity(Mat_Match_List.class).setup().get();
        list.onNavigationItemSelected(new RoboMenuItem(R.id.nav_delete));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Mat_Delete_accounts.class.getName(), next.getComponent().getClassName());

        Mat_Delete_accounts delete = Robolectric.buildActivity(Mat_Delete_accounts.class, next).setup().get();
        RadioGroup reasons = delete.findViewById(R.id.radiogroup);
        await(() -> reasons.getChildCount() == 3);
        // without a reason nothing is sent
        delete.findViewById(R.id.buttonContinue).performClick();
        assertEquals("0", server.store.find("mat_members", "user_id", "1001").get(0).getOrDefault("is_delete", "0"));

        ((RadioButton) reasons.getChildAt(0)).performClick();
        ((EditText) delete.findViewById(R.id.edt_about)).setText("Found my match here");
        delete.findViewById(R.id.buttonContinue).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion sets is_delete to "1" on the member's server row.
        await(() -> "1".equals(server.store.find("mat_members", "user_id", "1001").get(0).get("is_delete")));
    }

    @Test
    public void contactsStayLockedAndThePlanPageOpensUnpaid() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1995");
        Mat_Intrest_Activity profile = Robolectric.buildActivity(Mat_Intrest_Activity.class,
                new Intent().putExtra("user_id", "2001")).setup().get();
        TextView mobile = profile.findViewById(R.id.pro_mobile);
        // Tag "Show" marks the locked state, in which the number shows only its last two digits
        // behind x's.
        await(() -> "Show".equals(mobile.getTag()));
        assertEquals("xxxxxxxx01", mobile.getText().toString());

        // Each call pops one intent, so after the loop the next started activity can only be the
        // one the click causes.
        while (shadowOf(profile).getNextStartedActivity() != null) {
            // screens started earlier in the test
        }
        profile.findViewById(R.id.mobile_show).performClick();
        // peek waits without removing, so the get that follows returns the same intent.
        await(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent plan = shadowOf(profile).getNextStartedActivity();
        assertEquals(Mat_Payment_Activity.class.getName(), plan.getComponent().getClassName());
        // The plan link carries the plan path and the signed-in member id as userid.
        assertTrue(plan.getStringExtra("link").contains("plan/1/?userid=1001"));
        Robolectric.buildActivity(Mat_Payment_Activity.class, plan).setup();
        // Opening the plan page without paying leaves "pay" empty.
        assertEquals("", new Mat_SharedPreference().getString(profile, "pay"));
    }

    @Test
    public void notificationSettingsFromTheDrawer() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        Mat_Match_List list = Robolectric.buildActivity(Mat_Match_List.class).setup().get();
        list.onNavigationItemSelected(new RoboMenuItem(R.id.nav_settings));
        android.app.Dialog settings = ShadowDialog.getLatestDialog();
        androidx.appcompat.widget.SwitchCompat viewed = settings.findViewById(R.id.switch_viewed);
        assertTrue(viewed.isChecked());
        // The preference is inverted: switching off stores "yes", and switching back on stores an
        // empty value.
        viewed.setChecked(false);
        // the host app's push service reads this before showing "someone viewed you"
        assertEquals("yes", list.getSharedPreferences("matrimony", 0).getString("switch_viewed", ""));
        android.app.NotificationManager nm = list.getSystemService(android.app.NotificationManager.class);
        // With the switch off, the viewed push produces no notification.
        viewedPush();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        viewed.setChecked(true);
        assertEquals("", list.getSharedPreferences("matrimony", 0).getString("switch_viewed", "x"));
        viewedPush();
        // Switched on again, the same push produces exactly one notification.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    /** The push message "someone viewed your profile" (goto 1), as the host app's push service gets it. */
    private static void viewedPush() {
        // The four keys are present but empty; the ones set below decide the message's kind and
        // target.
        Map<String, String> data = new java.util.HashMap<>();
        for (String k : new String[]{"date", "time", "url", "pac"}) {
            data.put(k, "");
        }
        data.put("message", "Arun viewed your profile");
        data.put("title", "Viewed");
        data.put("type", "mat");
        data.put("bm", "Viewed");
        data.put("ntype", "bt");
        data.put("goto", "1");
        data.put("user_id", "2001");
        // The service is created through setupService, and onMessageReceived is called directly
        // with a built message.
        Robolectric.setupService(brinoria.tamilcalender.MyFirebaseMessagingService.class).onMessageReceived(
                new com.google.firebase.messaging.RemoteMessage.Builder("calendar@fcm.example").setData(data).build());
    }

    @Test
    public void myProfileFromTheDrawerShowsTheUploadedPhoto() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        // the photo picked at sign-up, under the name the app gave it
        String photo = server.store.find("mat_members", "user_id", "1001").get(0).get("photos[0]");
        Mat_Match_List list = Robolectric.buildActivity(Mat_Match_List.class).setup().get();
        while (shadowOf(list).getNextStartedActivity() != null) {
            // screens started earlier in the test
        }
        list.onNavigationItemSelected(new RoboMenuItem(R.id.nav_camera));
        Intent mine = shadowOf(list).getNextStartedActivity();
        assertEquals(Mat_My_Profile.class.getName(), mine.getComponent().getClassName());
        Mat_My_Profile profile = Robolectric.buildActivity(Mat_My_Profile.class, mine).setup().get();
        // The image list fills asynchronously; one entry for the single photo.
        await(() -> profile.img.size() == 1);
        assertTrue(profile.img.get(0).endsWith("/" + photo));
        // Reading the URL shows the photo is served with content, not only named.
        try (java.io.InputStream in = new java.net.URL(profile.img.get(0)).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void myProfileShowsTheFrontHoroscopeWhenOnlyItIsUploaded() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        Map<String, String> member = server.store.find("mat_members", "user_id", "1001").get(0);
        // Reusing the photo's file as the front horoscope means only a front image exists.
        member.put("jathakam_proof[0]", member.get("photos[0]"));
        Mat_Match_List list = Robolectric.buildActivity(Mat_Match_List.class).setup().get();
        while (shadowOf(list).getNextStartedActivity() != null) {
            // screens started earlier in the test
        }
        list.onNavigationItemSelected(new RoboMenuItem(R.id.nav_camera));
        Mat_My_Profile profile = Robolectric.buildActivity(Mat_My_Profile.class, shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> profile.img.size() == 1);
        // Both the horoscope section and its front image must be visible.
        assertEquals(android.view.View.VISIBLE, profile.main_horo.getVisibility());
        assertEquals(android.view.View.VISIBLE, profile.horo_front.getVisibility());
    }

    @Test
    public void paymentHistoryFromTheDrawer() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        Mat_Match_List list = Robolectric.buildActivity(Mat_Match_List.class).setup().get();
        while (shadowOf(list).getNextStartedActivity() != null) {
            // screens started earlier in the test
        }
        list.onNavigationItemSelected(new RoboMenuItem(R.id.nav_payment));
        Intent history = shadowOf(list).getNextStartedActivity();
        Mat_Payment_Details page = Robolectric.buildActivity(Mat_Payment_Details.class, history).setup().get();
        // The history page loads Pament_URL followed directly by the member id.
        assertEquals(Mat_Utils.Pament_URL + "1001", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void favouriteWithANoteOnOneProfile() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1995");
        Mat_Intrest_Activity profile = Robolectric.buildActivity(Mat_Intrest_Activity.class,
                new Intent().putExtra("user_id", "2001")).setup().get();
        // Tag "0" marks a loaded profile that is not yet a favourite.
        await(() -> "0".equals(profile.findViewById(R.id.fav).getTag()));

        tap(profile.findViewById(R.id.line_fav));
        await(() -> linked(server, "mat_favorites"));
        // After the favourite row is stored, a shown AlertDialog asks whether to add a note.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // "add a note?" - yes
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The note dialog replaces the question; the wait lasts until the latest dialog has the
        // edt_about field.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edt_about) != null);
        android.app.Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.edt_about)).setText("Call after Diwali");
        note.findViewById(R.id.buttonContinue).performClick();
        await(() -> !server.store.table("mat_notes").isEmpty());
        // The note's text is stored in its own row in mat_notes.
        assertEquals("Call after Diwali", server.store.table("mat_notes").get(0).get("note"));
    }
}
