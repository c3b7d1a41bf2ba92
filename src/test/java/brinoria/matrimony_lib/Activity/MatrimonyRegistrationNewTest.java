/*
 * Tests the newer four-page registration against StandInServer. setUp seeds an unverified member
 * 1001 on the server and saves the same user id and mobile number in preferences. The tests fill
 * each page's fields, checking the refusals that keep a page from advancing, and after the last
 * page's submit read the row the server keeps. The helpers find a page by fragment tag, set a
 * field's text with the id tag the pages read, and read the custom toast text. await, shared with
 * the profile test, polls while advancing the main looper, since lists and save replies arrive
 * asynchronously.
 */
package brinoria.matrimony_lib.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.R;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The newer registration, started by the intent it reads (no extras: a new profile): its four
 * pages, each with its own next, and the last one's submit that the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyRegistrationNewTest {
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Mat_SharedPreference sp = new Mat_SharedPreference();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        // the program's start (Mat_Matrimony) makes the local profile tables
        Mat_Matrimony.createTables(app);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("mobile", "9876543210");
        row.put("user_id", "1001");
        // Starts unverified, so a successful submit must turn this into yes.
        row.put("profile_verify", "no");
        server.store.insert("mat_members", row);
        sp.putString(app, "user_id", "1001");
        // The saved mobile number is what fills page one's mobile field.
        sp.putString(app, "mobile_number", "9876543210");
    }

    @After
    public void tearDown() throws Exception {
        // Drains the looper for 1.5 seconds of real time after each test so late replies are
        // handled inside it.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Package-private so the profile test can share it; each round advances looper time 100 ms, so
     * delayed tasks run too, and sleeps 20 ms of real time, failing after 15 seconds.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Advances looper time by 500 ms in five steps so a page change can settle before the next
     * page is read.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /**
     * Finds a page by the tag f plus its index; requireView throws if that page has no view yet.
     */
    private static View page(Mat_Registration_New reg, int i) {
        return reg.getSupportFragmentManager().findFragmentByTag("f" + i).requireView();
    }

    /**
     * Sets both text and tag, because the pages send the tag as the chosen id: city "Madurai" with
     * tag 12 reaches the server as 12.
     */
    private static void choose(View page, int id, String text, String tag) {
        TextView field = page.findViewById(id);
        field.setText(text);
        field.setTag(tag);
    }

    /**
     * The toast uses a custom view, so its text is read from toast_text; this fails if no such
     * toast was shown.
     */
    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void aProfileIsRegisteredInFourPages() throws Exception {
        Mat_Registration_New reg = Robolectric.buildActivity(Mat_Registration_New.class, new Intent(app, Mat_Registration_New.class)).setup().get();
        // Waits until all four pages exist and page one has a view before touching its fields.
        await(() -> reg.getSupportFragmentManager().findFragmentByTag("f3") != null
                && reg.getSupportFragmentManager().findFragmentByTag("f0").getView() != null);
        View one = page(reg, 0);
        assertEquals("9876543210", ((TextView) one.findViewById(R.id.mobile)).getText().toString());
        ((TextView) one.findViewById(R.id.creator_name)).setText("Self");
        choose(one, R.id.profile, "Myself", "1");

        // a harmless mistake: no name, so the page stays
        reg.findViewById(R.id.txt_next).performClick();
        // With the name missing, next shows this toast and the pager stays on page 0.
        assertEquals("Enter Your Name", lastToast());
        assertEquals(0, Mat_Registration_New.viewPager.getCurrentItem());

        ((TextView) one.findViewById(R.id.name)).setText("Priya");
        // the gender comes from the server's list, picked beside the form
        one.findViewById(R.id.gender).performClick();
        ListView list = one.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Position 1 of the server's two-item list is Female, which is sent as gender 2.
        list.performItemClick(null, 1, 1);
        assertEquals("Female", ((TextView) one.findViewById(R.id.gender)).getText().toString());
        // Day, month and year are separate fields, combined into year-month-day on the server.
        choose(one, R.id.date, "12", "12");
        choose(one, R.id.month, "05", "05");
        choose(one, R.id.year, "1997", "1997");
        ((TextView) one.findViewById(R.id.email)).setText("priya@mail.com");
        choose(one, R.id.marital_status, "Never Married", "1");
        choose(one, R.id.mother, "Tamil", "1");
        choose(one, R.id.religin, "Hindu", "1");
        choose(one, R.id.caste, "Any", "4");
        reg.findViewById(R.id.txt_next).performClick();
        assertEquals(1, Mat_Registration_New.viewPager.getCurrentItem());
        idle();

        View two = page(reg, 1);
        choose(two, R.id.country, "India", "1");
        choose(two, R.id.state, "Tamil Nadu", "31");
        ((TextView) two.findViewById(R.id.edt_district)).setText("Madurai");
        choose(two, R.id.city, "Madurai", "12");
        reg.findViewById(R.id.txt_next).performClick();
        assertEquals(2, Mat_Registration_New.viewPager.getCurrentItem());
        idle();

        ((TextView) page(reg, 2).findViewById(R.id.father_name)).setText("Ravi");
        reg.findViewById(R.id.txt_next).performClick();
        assertEquals(3, Mat_Registration_New.viewPager.getCurrentItem());
        idle();
        // On the last page the next button reads as submit.
        assertEquals(reg.getString(R.string.submit), ((TextView) reg.findViewById(R.id.txt_next)).getText().toString());

        ((TextView) page(reg, 3).findViewById(R.id.about_your_self)).setText("Teacher in Madurai");
        reg.findViewById(R.id.txt_next).performClick();
        await(reg::isFinishing);
        Map<String, String> member = server.store.find("mat_members", "user_id", "1001").get(0);
        assertEquals("Priya", member.get("primary[name]"));
        assertEquals("2", member.get("primary[gender]"));
        assertEquals("1997-05-12", member.get("primary[dob]"));
        assertEquals("Madurai", member.get("secondary[district]"));
        assertEquals("12", member.get("secondary[city]"));
        assertEquals("Ravi", member.get("secondary[father_name]"));
        assertEquals("Teacher in Madurai", member.get("secondary[aboutus]"));
        // A successful submit marks the member verified both on the server and in preferences.
        assertEquals("yes", member.get("profile_verify"));
        assertEquals("yes", sp.getString(app, "profile_verify"));
        assertEquals("Registration Done", lastToast());
    }

    @Test
    public void theSecondPageWantsWhereTheMemberLives() throws Exception {
        // Edit mode opened at page 1 with previous enabled.
        Intent edit = new Intent(app, Mat_Registration_New.class).putExtra("edit", "yes").putExtra("page", 1).putExtra("via", "edit_ok");
        Mat_Registration_New reg = Robolectric.buildActivity(Mat_Registration_New.class, edit).setup().get();
        await(() -> reg.getSupportFragmentManager().findFragmentByTag("f1") != null
                && reg.getSupportFragmentManager().findFragmentByTag("f1").isResumed());
        assertEquals(View.VISIBLE, reg.findViewById(R.id.txt_previous).getVisibility());
        reg.findViewById(R.id.txt_next).performClick();
        // Each next on this page reports the first missing field: country first, then state.
        assertEquals("Select Country Living in", lastToast());
        choose(page(reg, 1), R.id.country, "India", "1");
        reg.findViewById(R.id.txt_next).performClick();
        assertEquals("Select / Enter State Living in", lastToast());
        assertEquals(1, Mat_Registration_New.viewPager.getCurrentItem());
        reg.findViewById(R.id.txt_previous).performClick();
        assertEquals(0, Mat_Registration_New.viewPager.getCurrentItem());
        // The refused next sends nothing to the server, so the member still has no name.
        assertTrue(server.store.find("mat_members", "user_id", "1001").get(0).get("primary[name]") == null);
    }
}
