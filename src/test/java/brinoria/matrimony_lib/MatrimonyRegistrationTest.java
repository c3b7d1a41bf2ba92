/*
 * Robolectric tests that drive the four-step profile registration and its edit paths against a
 * StandInServer, then check the rows and files that end up on the server. Before each test a new
 * server starts with an empty store, and after it settle lets pending work finish. Every test
 * first registers member 1001 with registerThroughSteps. The later tests then reopen
 * Mat_Registration_New in edit mode, either from Mat_My_Profile's cards or with an Intent carrying
 * "edit" and "page". The step fragments expose their views as static fields, so the tests reach
 * them directly and use await to wait out server loads before they tap anything.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment;
import standin.StandInServer;

/** Registering a profile in the four steps after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyRegistrationTest {
    private StandInServer server;
    /**
     * Read only to check the "profile_verify" flag that registration leaves on the returned
     * activity.
     */
    private final Mat_SharedPreference sp = new Mat_SharedPreference();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Emptied so that find(...).get(0) can only match rows written by the current test.
        server.store.clear();
    }

    @After
    public void tearDown() throws Exception {
        MatrimonyTestSupport.settle(server);
    }

    @Test
    public void registerInFourSteps() throws Exception {
        // Returns the registration activity after all four steps are completed for user 1001 with
        // this mobile, name and gender.
        Mat_Registration_New reg = MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");

        // get(0) throws IndexOutOfBoundsException if registration stored no row for this user.
        Map<String, String> member = server.store.find("mat_members", "user_id", "1001").get(0);
        assertEquals("Kavya", member.get("primary[name]"));
        assertEquals("1998-05-12", member.get("primary[dob]"));
        assertEquals("Teacher in Madurai", member.get("secondary[aboutus]"));
        // the photo picked in the first slot of the last step
        assertTrue(server.files.containsKey("/matrimony/uploads/" + member.get("photos[0]")));
        // The flag saved and the activity finishing together show that the last step closed
        // registration.
        assertEquals("yes", sp.getString(reg, "profile_verify"));
        assertTrue(reg.isFinishing());
    }

    @Test
    public void editTheProfileFromMyProfile() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        Mat_My_Profile mine = Robolectric.buildActivity(Mat_My_Profile.class).setup().get();
        // Drains the queue of started activities so that the next getNextStartedActivity call
        // returns the one the card click starts.
        while (shadowOf(mine).getNextStartedActivity() != null) {
            // screens started earlier in the test
        }
        mine.findViewById(R.id.card_first).performClick();
        android.content.Intent editIntent = shadowOf(mine).getNextStartedActivity();
        assertEquals("yes", editIntent.getStringExtra("edit"));

        Mat_Registration_New edit = Robolectric.buildActivity(Mat_Registration_New.class, editIntent).setup().get();
        // Waiting for the loaded name shows that edit mode filled step one from the server before
        // the test overwrites it.
        await(() -> "Kavya".equals(Mat_Step_one_fragment.name.getText().toString()));
        Mat_Step_one_fragment.name.setText("Kavya Devi");
        // Three Next taps move the pager from page 0 to page 3, and the always-true await only
        // gives queued work time to run between taps.
        for (int step = 1; step <= 3; step++) {
            edit.findViewById(R.id.txt_next).performClick();
            await(() -> true);
        }
        assertEquals(3, Mat_Registration_New.viewPager.getCurrentItem());
        Mat_Step_four_fragment.complete.performClick();
        // Polls the stored row until the new name arrives, which shows SUBMIT sent the edit.
        await(() -> "Kavya Devi".equals(server.store.find("mat_members", "user_id", "1001").get(0).get("primary[name]")));
    }

    /** Home, Profile, the photos step's Edit: the step loads with its photo slots, a photo is added and SUBMIT sends it. */
    @Test
    public void thePhotosStepLoadsFromMyProfileAndSubmits() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        Mat_Match_List home = MatrimonyTestSupport.openHome().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens started earlier in the test
        }
        brinoria.tamilcalender.LibraryScreensTap.tap(home.findViewById(R.id.my_profile));
        Mat_My_Profile mine = Robolectric.buildActivity(Mat_My_Profile.class, shadowOf(home).getNextStartedActivity()).setup().get();
        android.widget.TextView photos = mine.findViewById(R.id.card_four);
        assertEquals("Edit about me and photos", photos.getText().toString());
        brinoria.tamilcalender.LibraryScreensTap.tap(photos);
        Mat_Registration_New edit = Robolectric.buildActivity(Mat_Registration_New.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // Page 3 alone is not enough, because SUBMIT stays hidden until the photos have loaded.
        await(() -> Mat_Registration_New.viewPager.getCurrentItem() == 3 && Mat_Step_four_fragment.complete.isShown());
        // "Loading Images Please Wait..." has closed
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
        // A positive height shows that the second slot was laid out, not merely created.
        assertTrue(Mat_Step_four_fragment.img_2.getHeight() > 0);
        // Runs the main looper's pending posts so the slot labels and remove marks are final
        // before they are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the empty second slot says what it holds, shows no remove mark and takes a picture
        android.view.ViewGroup slots = (android.view.ViewGroup) Mat_Step_four_fragment.img_2.getParent();
        // The slot's label is the sibling that sits right after img_2 in the same parent.
        assertEquals("Photo 2", ((android.widget.TextView) slots.getChildAt(slots.indexOfChild(Mat_Step_four_fragment.img_2) + 1)).getText().toString());
        assertFalse(Mat_Step_four_fragment.close_2.isShown());
        MatrimonyTestSupport.pickPhoto(edit, Mat_Step_four_fragment.img_2);
        assertTrue(Mat_Step_four_fragment.close_2.isShown());
        // Requests already in the log are skipped so that only what SUBMIT sends is searched.
        int sent = server.requests.size();
        brinoria.tamilcalender.LibraryScreensTap.tap(Mat_Step_four_fragment.complete);
        // Matches only a register request that carries at least one uploaded file.
        await(() -> server.requests.stream().skip(sent).anyMatch(r -> "register".equals(r.param("action")) && !r.files.isEmpty()));
        // the sign-up's photo stays beside the new one (both may bear the same second's name here)
        java.util.Map<String, String> member = server.store.find("mat_members", "user_id", "1001").get(0);
        // A key at index 1 shows the new photo was added without replacing the one at index 0.
        await(() -> member.containsKey("photos[1]"));
        edit.finish();
    }

    /** Editing the photos of a member who has all four: SUBMIT comes back once they have loaded. */
    @Test
    public void thePhotosStepWithFourPhotosOffersSubmit() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        Map<String, String> member = server.store.find("mat_members", "user_id", "1001").get(0);
        // Copies the first photo's name into slots 1 to 3 of the found row, giving the member four
        // photos for the edit screen to load.
        for (int i = 1; i < 4; i++) {
            member.put("photos[" + i + "]", member.get("photos[0]"));
        }
        Mat_Registration_New edit = Robolectric.buildActivity(Mat_Registration_New.class,
                new android.content.Intent().putExtra("edit", "yes").putExtra("page", 3)).setup().get();
        // The fourth slot's remove mark turns visible only once that slot holds a loaded photo.
        await(() -> Mat_Registration_New.viewPager.getCurrentItem() == 3 && Mat_Step_four_fragment.close_4.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, Mat_Step_four_fragment.complete.getVisibility());
        edit.finish();
    }

    /** Editing the family step: a sibling count found with the search bar an earlier field left open keeps its own id. */
    @Test
    public void aSiblingCountFoundBySearchKeepsItsId() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        Mat_Registration_New edit = Robolectric.buildActivity(Mat_Registration_New.class,
                new android.content.Intent().putExtra("edit", "yes").putExtra("page", 2)).setup().get();
        await(() -> Mat_Registration_New.viewPager.getCurrentItem() == 2);
        // Choosing the occupation goes through the drawer list and its search bar, leaving that
        // bar set up before the sibling field is used.
        MatrimonyTestSupport.pick(Mat_Step_three_fragment.occupation, "Teacher");
        android.view.View page = Mat_Step_three_fragment.brother_married;
        // Climbs from the field to the ancestor with id drawer_layout, and throws once getParent
        // runs out if no ancestor has that id.
        while (page.getId() != R.id.drawer_layout) {
            page = (android.view.View) page.getParent();
        }
        androidx.drawerlayout.widget.DrawerLayout drawer = (androidx.drawerlayout.widget.DrawerLayout) page;
        android.widget.ListView list = page.findViewById(R.id.list);
        android.view.View panel = page.findViewById(R.id.nav_view2);
        await(() -> {
            // computeScroll advances the drawer's slide on each poll, because without it the
            // drawer would never finish closing here.
            drawer.computeScroll();
            return !drawer.isDrawerVisible(androidx.core.view.GravityCompat.END);
        });
        Mat_Step_three_fragment.brother_married.performClick();
        await(() -> {
            drawer.computeScroll();
            // The list must hold its 5 choices and the panel must be fully slid in, its right edge
            // at the drawer's width, before a row can be tapped.
            return Mat_Step_three_fragment.brother_married.isClickable() && list.getAdapter() != null && list.getAdapter().getCount() == 5
                    && drawer.isDrawerOpen(panel) && panel.getRight() == drawer.getWidth();
        });
        // Filtering on "2" leaves the wanted entry as row 0 of the filtered list.
        Mat_Step_three_fragment.search_bar.setText("2");
        MatrimonyTestSupport.tapRow(list, 0);
        assertEquals("2", Mat_Step_three_fragment.brother_married.getText().toString());
        // "2" is the third entry of the list
        assertEquals("3", String.valueOf(Mat_Step_three_fragment.brother_married.getTag()));
        edit.finish();
    }
}
