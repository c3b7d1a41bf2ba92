/*
 * Tests the newer my-profile screen against StandInServer. setUp empties the server store and
 * creates the local tables. It then writes shared preferences that make member 1002 the signed-in,
 * verified user. Each test seeds a mat_members row whose keys use the form's field names, such as
 * primary[...], secondary[...] and photos[n]. It opens the screen and waits for the asynchronous
 * load before checking the shown fields, the photo slider, the full-size view and editing through
 * the registration pages. Two failure paths are also covered: an unknown member and an HTTP 500.
 * tearDown drains the main looper for 1.5 seconds so late posted work runs inside the test that
 * caused it.
 */
package brinoria.matrimony_lib.Activity;

import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.R;
import standin.StandInServer;

/**
 * The newer my profile, opened from the newer home: the member's photos and the details the
 * server keeps, rebuilt on the phone from the statements the server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyMyProfileNewTest {
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Mat_SharedPreference sp = new Mat_SharedPreference();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        // Creates the local tables directly, so the screens under test can open without launching
        // Mat_Matrimony first.
        Mat_Matrimony.createTables(app);
        // the system starts the manifest's providers with the app; Picasso's gives it its context
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // This user id selects the row every test seeds; the unknown-member test overwrites it
        // with an id that has no row.
        sp.putString(app, "user_id", "1002");
        sp.putString(app, "profile_verify", "yes");
        sp.putInt(app, "load", 0);
    }

    @After
    public void tearDown() throws Exception {
        // Real time is used here, not looper time, so background replies that arrive late still
        // get their callbacks run.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Goes through the newer home's my_profile button, so the profile is built from the exact
     * intent the home starts; the class check fails fast if the button leads elsewhere.
     */
    private Mat_My_Profile open() throws Exception {
        Mat_Match_List_New home = Robolectric.buildActivity(Mat_Match_List_New.class).setup().get();
        home.findViewById(R.id.my_profile).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Mat_My_Profile.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Mat_My_Profile.class, intent).setup().get();
    }

    @Test
    public void myProfileShowsThePhotosAndTheDetailsKept() throws Exception {
        // The photos[n] entries are file names; the screen is expected to turn each into a URL
        // ending with that name.
        Map<String, String> row = new LinkedHashMap<>();
        row.put("mobile", "9876543210");
        row.put("user_id", "1002");
        row.put("profile_verify", "yes");
        row.put("primary[name]", "Priya");
        row.put("primary[gender]", "2");
        row.put("primary[dob]", "1997-05-12");
        row.put("primary[email]", "priya@mail.com");
        row.put("secondary[father_name]", "Ravi");
        row.put("secondary[aboutus]", "Teacher in Madurai");
        row.put("photos[0]", "priya_1.jpg");
        row.put("photos[1]", "priya_2.jpg");
        server.store.insert("mat_members", row);
        fullProfile(row);

        Mat_My_Profile profile = open();
        // The name stays empty until the server's answer is applied, so waiting on it means the
        // whole profile has loaded.
        MatrimonyRegistrationNewTest.await(() -> profile.name.length() > 0);
        assertEquals("Priya", profile.name.getText().toString());
        // With user id 1002 the shown profile id is expected to be NMF followed by that id.
        assertEquals("NMF1002", profile.profileId.getText().toString());
        // The server keeps the date as year-month-day, and the screen shows it as day-month-year.
        assertEquals("12-05-1997", profile.dateOfBirth.getText().toString());
        assertEquals("Ravi", profile.fatherName.getText().toString());
        assertEquals("Teacher in Madurai", profile.about.getText().toString());
        assertEquals(2, profile.imageUrls.size());
        assertTrue(profile.imageUrls.get(0).endsWith("/priya_1.jpg"));
        // Two photos give two slider pages; on the first page only the next arrow shows, and
        // previous is INVISIBLE rather than GONE.
        assertEquals(2, profile.sliderAdapter.getCount());
        assertEquals(View.VISIBLE, profile.nextImage.getVisibility());
        assertEquals(View.INVISIBLE, profile.previousImage.getVisibility());

        // the arrows step through the photos
        tap(profile.nextImage);
        // After one step, with two photos, the slider is on its last page, so next hides and
        // previous shows.
        assertEquals(1, profile.slider.getCurrentPagePosition());
        assertEquals(View.INVISIBLE, profile.nextImage.getVisibility());
        assertEquals(View.VISIBLE, profile.previousImage.getVisibility());

        // a tap on the photo opens it full size at the one shown
        tap(profile.fullViewLayout);
        Intent full = shadowOf(profile).getNextStartedActivity();
        assertEquals(Mat_Image_show.class.getName(), full.getComponent().getClassName());
        // The "pos" extra carries the page shown when tapped, here 1 after one step forward.
        assertEquals(1, full.getIntExtra("pos", -1));
    }

    /**
     * Fills the remaining list-chosen fields with id 1, plus profile_for and a second mobile, so
     * the edit test can click through every registration page without typing anything else.
     */
    private void fullProfile(Map<String, String> row) {
        row.put("primary[profile_for]", "1");
        row.put("primary[mobile1]", "9876543210");
        for (String k : new String[]{"primary[marital_status]", "primary[mother_tongue]", "primary[religion]", "primary[caste]",
                "secondary[country]", "secondary[state]", "secondary[district]", "secondary[city]"}) {
            row.put(k, "1");
        }
    }

    @Test
    public void theProfileIsEditedFromMyProfile() throws Exception {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("mobile", "9876543210");
        row.put("user_id", "1002");
        row.put("profile_verify", "yes");
        row.put("primary[name]", "Priya");
        row.put("primary[gender]", "2");
        row.put("primary[dob]", "1997-05-12");
        row.put("primary[email]", "priya@mail.com");
        row.put("secondary[aboutus]", "Teacher in Madurai");
        fullProfile(row);
        server.store.insert("mat_members", row);
        // Opened directly rather than through the home, since this test is about the edit menu and
        // not the home's button.
        Mat_My_Profile profile = Robolectric.buildActivity(Mat_My_Profile.class).setup().get();
        MatrimonyRegistrationNewTest.await(() -> profile.name.length() > 0);

        // Calls the options handler with a RoboMenuItem instead of opening the menu, which is
        // enough to start the edit screen.
        profile.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_edit));
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(Mat_Registration_New.class.getName(), edit.getComponent().getClassName());
        Mat_Registration_New reg = Robolectric.buildActivity(Mat_Registration_New.class, edit).setup().get();
        // f3 existing means all four pages are created, and f0 must be resumed before its view can
        // be read.
        MatrimonyRegistrationNewTest.await(() -> reg.getSupportFragmentManager().findFragmentByTag("f3") != null
                && reg.getSupportFragmentManager().findFragmentByTag("f0").isResumed());
        android.widget.TextView name = reg.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.name);
        // the pages start from the profile kept on the phone
        assertEquals("Priya", name.getText().toString());
        // The stored gender id 2 must come back as its label, so the page maps ids to names when
        // it loads the profile.
        assertEquals("Female", ((android.widget.TextView) reg.getSupportFragmentManager().findFragmentByTag("f0").requireView()
                .findViewById(R.id.gender)).getText().toString());
        name.setText("Priya Ravi");
        // Four next clicks: three page moves and the final submit; each is followed by 500 ms of
        // looper time so the page change settles first.
        for (int page = 1; page <= 4; page++) {
            reg.findViewById(R.id.txt_next).performClick();
            for (int i = 0; i < 5; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
        }
        MatrimonyRegistrationNewTest.await(reg::isFinishing);
        // Only the name was changed, so the about text and the stored birth date must come back
        // unchanged.
        Map<String, String> member = server.store.find("mat_members", "user_id", "1002").get(0);
        assertEquals("Priya Ravi", member.get("primary[name]"));
        assertEquals("Teacher in Madurai", member.get("secondary[aboutus]"));
        assertEquals("1997-05-12", member.get("primary[dob]"));
    }

    @Test
    public void aProfileTheServerDoesNotKeepOffersARetry() throws Exception {
        // No row is seeded for 1009, so the server answers that there is no such member.
        sp.putString(app, "user_id", "1009");
        Robolectric.buildActivity(Mat_My_Profile.class).setup();
        // resendText, noDataLayout and retryCard are static fields, so they are read without the
        // activity instance.
        MatrimonyRegistrationNewTest.await(() -> Mat_My_Profile.resendText.length() > 0);
        // The expected message begins with two line breaks ahead of the server's text.
        assertEquals("\n\nNo such member", Mat_My_Profile.resendText.getText().toString());
        assertEquals(View.VISIBLE, Mat_My_Profile.noDataLayout.getVisibility());
        assertEquals(View.VISIBLE, Mat_My_Profile.retryCard.getVisibility());
    }

    @Test
    public void aServerErrorClosesTheLoadingDialogAndOffersARetry() throws Exception {
        // Replaces the API route with an empty HTTP 500 reply.
        server.route("/matrimony/admin/api/mapi_v1.php", request -> new StandInServer.Reply(500, "text/plain", new byte[0]));
        try {
            Robolectric.buildActivity(Mat_My_Profile.class).setup();
            MatrimonyRegistrationNewTest.await(() -> app.getString(R.string.please_try).equals(Mat_My_Profile.resendText.getText().toString()));
            assertEquals(View.VISIBLE, Mat_My_Profile.retryCard.getVisibility());
            // The loading dialog must be dismissed on the error path, not left showing behind the
            // retry card.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Puts the normal routes back on the server so the 500 reply does not outlive this
            // test.
            new standin.MatrimonyRoutes().register(server);
        }
    }
}
