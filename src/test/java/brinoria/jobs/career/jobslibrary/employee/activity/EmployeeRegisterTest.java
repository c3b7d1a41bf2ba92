/*
 * Drives Register_Activity's paged sign-up against a StandInServer. It reads issued codes straight
 * from the jobs_otps table, so the tests can type the right code or a wrong one. The helpers reach
 * pages through the adapter's fragments list, fill the mobile and OTP pages, press a page's next
 * button and tick list rows. Each helper that touches a later page first waits for it to exist.
 * The tests cover a full sign-up ending in a saved profile and preferences, the refusal of an
 * empty number and of short or wrong codes, and the resend timer after which only the newest code
 * passes. Each test clears the store first and stops the server afterwards.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.R;
import standin.StandInServer;

/** The employee sign-up wizard: mobile number, OTP (no Truecaller account here), then the profile pages. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeRegisterTest {
    StandInServer server;
    Context context;
    PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Same polling as elsewhere, but idle() only runs tasks already due without moving the looper
     * clock forward. Delayed work such as the resend countdown therefore does not fire here, which
     * is why the resend test advances 61 seconds explicitly.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The map goes in as the "hashMap" extra with status "register". The method returns only once
     * page 0 has a view.
     */
    Register_Activity open() throws Exception {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("status", "register");
        Register_Activity activity = Robolectric.buildActivity(Register_Activity.class,
                new Intent(context, Register_Activity.class).putExtra("hashMap", extras)).setup().get();
        waitFor(() -> page(activity, 0) != null);
        return activity;
    }

    /**
     * Returns null both when the pager has not yet added a fragment at index and when that
     * fragment has no view yet, so waitFor can poll it without an exception.
     */
    static View page(Register_Activity activity, int index) {
        return activity.getAdapter().fragments.size() > index ? activity.getAdapter().fragments.get(index).getView() : null;
    }

    static void sendNumber(Register_Activity activity, String number) {
        ((EditText) page(activity, 0).findViewById(R.id.mobile_edit)).setText(number);
        page(activity, 0).findViewById(R.id.send_otp_btn).performClick();
        // Runs the main-thread work queued by the send click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts one character in each of the four boxes; a shorter code leaves the rest empty. For
     * example, "12" fills the first two boxes and blanks the last two.
     */
    static void typeOtp(Register_Activity activity, String code) {
        int[] boxes = {R.id.otp_one, R.id.otp_two, R.id.otp_three, R.id.otp_four};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) page(activity, 1).findViewById(boxes[i])).setText(i < code.length() ? code.substring(i, i + 1) : "");
        }
        page(activity, 1).findViewById(R.id.verify_crd).performClick();
    }

    /**
     * Takes the last row stored for the number, so after a resend it gives the newest code. It
     * throws if no code was issued.
     */
    String issuedOtp(String mobile) {
        List<Map<String, String>> issued = server.store.find("jobs_otps", "phonenumber", mobile);
        return issued.get(issued.size() - 1).get("otp");
    }

    static void next(Register_Activity activity, int index) throws InterruptedException {
        waitFor(() -> page(activity, index) != null);
        page(activity, index).findViewById(R.id.next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the list holds more than row entries. It then clicks the entry with a null view,
     * passing row as both the position and the id.
     */
    static void check(Register_Activity activity, int index, int row) throws InterruptedException {
        waitFor(() -> page(activity, index) != null);
        waitFor(() -> ((ListView) page(activity, index).findViewById(R.id.choice_list)).getCount() > row);
        ((ListView) page(activity, index).findViewById(R.id.choice_list)).performItemClick(null, row, row);
    }

    @Test
    public void anEmployeeSignsUpWithTheOtpAndSavesAProfile() throws Exception {
        Register_Activity activity = open();
        sendNumber(activity, "9876500001");
        // A successful send moves the pager to page 1, which shows the number entered.
        waitFor(() -> activity.getBinding().viewPager.getCurrentItem() == 1 && page(activity, 1) != null);
        assertEquals("9876500001", ((android.widget.TextView) page(activity, 1).findViewById(R.id.mobile_txt)).getText().toString());
        typeOtp(activity, issuedOtp("9876500001"));
        // The right code moves the pager to page 2, the first profile page.
        waitFor(() -> activity.getBinding().viewPager.getCurrentItem() == 2 && page(activity, 2) != null);

        ((EditText) page(activity, 2).findViewById(R.id.name_edit)).setText("Selvi");
        // The female choice is what the saved gender value "1" is checked against.
        page(activity, 2).findViewById(R.id.female_radio).performClick();
        // Pages 2 to 6 are passed in order, with the first choice ticked on pages 3, 4 and 6 and
        // page 5 passed with no choice.
        next(activity, 2);
        check(activity, 3, 0);
        next(activity, 3);
        check(activity, 4, 0);
        next(activity, 4);
        next(activity, 5);
        check(activity, 6, 0);
        // Ticking a row does not move the pager; only the next button does.
        assertEquals(6, activity.getBinding().viewPager.getCurrentItem());
        next(activity, 6);
        // A non-empty employee_id preference marks the end of the save.
        waitFor(() -> !prefs.getString(context, "employee_id").isEmpty());

        // The user row created for the number must carry the same id the app stored.
        String id = server.store.find("jobs_users", "phonenumber", "9876500001").get(0).get("id");
        assertEquals(id, prefs.getString(context, "employee_id"));
        Map<String, String> saved = server.store.find("jobs_profiles", "employee_id", id).get(0);
        assertEquals("Selvi", saved.get("name"));
        assertEquals("1", saved.get("gender"));
        assertEquals("Chennai", saved.get("job_preferred_location_name_english"));
        // the qualifications and job titles are the lists the stand-in ships
        assertEquals("SSLC", prefs.getString(context, "single_qualification_name"));
        assertEquals("Driver", prefs.getString(context, "sub_category_name"));
        assertTrue(prefs.getBoolean(context, "sh_otp_successNew"));
    }

    @Test
    public void aBadNumberSendsNoCodeAndAWrongCodeKeepsTheOtpPage() throws Exception {
        Register_Activity activity = open();
        // An empty number is refused on the device: a toast appears, the adapter keeps its single
        // page and no code row is stored.
        sendNumber(activity, "");
        assertEquals("சரியான கைப்பேசி எண்ணை உள்ளிடவும்", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.getAdapter().getItemCount());
        assertTrue(server.store.table("jobs_otps").isEmpty());

        sendNumber(activity, "9876500002");
        waitFor(() -> activity.getBinding().viewPager.getCurrentItem() == 1 && page(activity, 1) != null);
        // A two-digit code is refused with a toast before anything is sent.
        typeOtp(activity, "12");
        assertEquals("OTP எண்ணை உள்ளிடவும்", ShadowToast.getTextOfLatestToast());
        // Picks a four-digit code that is sure to differ from the issued one: 2222 if the issued
        // code is 1111, otherwise 1111.
        String wrong = issuedOtp("9876500002").equals("1111") ? "2222" : "1111";
        typeOtp(activity, wrong);
        // The dialog closing means the check has come back; the pager stays on page 1 and no
        // verified row exists.
        waitFor(() -> !activity.getFilterDialog().isShowing());
        assertEquals(1, activity.getBinding().viewPager.getCurrentItem());
        assertTrue(server.store.find("jobs_verified", "phonenumber", "9876500002").isEmpty());
    }
    @Test
    public void afterTheWaitANewCodeIsSentAndOnlyItPasses() throws Exception {
        Register_Activity activity = open();
        sendNumber(activity, "9876500004");
        waitFor(() -> activity.getBinding().viewPager.getCurrentItem() == 1 && page(activity, 1) != null);
        String first = issuedOtp("9876500004");
        android.widget.TextView resend = page(activity, 1).findViewById(R.id.resend_txt);
        // Resend before the wait is over issues nothing, so the number still has one code row.
        resend.performClick();
        assertEquals(1, server.store.find("jobs_otps", "phonenumber", "9876500004").size());
        // Moves the main looper clock 61 seconds forward, past the countdown, after which the link
        // reads "Resend OTP".
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertEquals("Resend OTP", resend.getText().toString());
        resend.performClick();
        waitFor(() -> server.store.find("jobs_otps", "phonenumber", "9876500004").size() == 2 && !activity.getFilterDialog().isShowing());
        assertEquals(1, activity.getBinding().viewPager.getCurrentItem());
        String second = issuedOtp("9876500004");
        // The two codes can be equal by chance, so the old code is tried, and must be refused,
        // only when they differ.
        if (!first.equals(second)) {
            typeOtp(activity, first);
            waitFor(() -> !activity.getFilterDialog().isShowing());
            assertEquals(1, activity.getBinding().viewPager.getCurrentItem());
        }
        typeOtp(activity, second);
        waitFor(() -> activity.getBinding().viewPager.getCurrentItem() == 2);

        // The number can still be edited from the OTP page
        activity.getBinding().viewPager.setCurrentItem(1);
        page(activity, 1).findViewById(R.id.num_edit_lay).performClick();
        assertEquals(0, activity.getBinding().viewPager.getCurrentItem());
    }
}
