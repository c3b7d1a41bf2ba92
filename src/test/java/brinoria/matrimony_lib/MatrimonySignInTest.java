/*
 * Drives a new member through the whole sign-up under Robolectric. Each screen's started intent is
 * taken from the shadow and used to build the next activity: Mat_Matrimony, then
 * Mat_Mobile_Number, Mat_Mobile_Otp and Mat_Registration_New. Along the way the test checks
 * preferences and the StandInServer's stored member row. The registration fragments expose their
 * fields as static members, so state carries across tests. tearDown therefore waits for the server
 * to go quiet before the next test is set up. Two shorter tests check that a wrong code and an
 * empty number stop the flow.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static brinoria.matrimony_lib.MatrimonyTestSupport.pick;
import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment;
import standin.StandInServer;

/** Opening matrimony from the home, taking the terms and signing in with mobile number and OTP. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonySignInTest {
    /**
     * Started fresh for each test; the tests read its store rows and its request count.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Cleared so that the lookup by mobile number later in the test cannot return a row left
        // by an earlier test.
        server.store.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Waits until the request count has stayed unchanged for more than ten polls, so late
        // answers cannot reach the next test's screens.
        MatrimonyTestSupport.settle(server);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void termsThenMobileAndOtpSignInThenTheFourRegistrationStepsFromTheServersLists() throws Exception {
        // setup() runs the activity through create, start and resume before the wait for the terms
        // screen.
        Mat_Matrimony start = Robolectric.buildActivity(Mat_Matrimony.class, MatrimonyTestSupport.launchIntent()).setup().get();
        // the terms screen is ready once its continue button is wired, after the start-up work
        await(() -> start.loadTwoLayout.getVisibility() == View.VISIBLE && start.continueButton.hasOnClickListeners());
        // The value is the fcm_token extra that launchIntent supplies, stored under the key
        // "token".
        assertEquals("push-token-1", new Mat_SharedPreference().getString(start, "token"));
        start.continueButton.performClick();
        // getNextStartedActivity consumes the recorded intent, and that same intent builds the
        // next screen so its extras carry over.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Mat_Mobile_Number.class.getName(), next.getComponent().getClassName());

        Mat_Mobile_Number number = Robolectric.buildActivity(Mat_Mobile_Number.class, next).setup().get();
        ((EditText) number.findViewById(R.id.editTextPhone)).setText("9876543210");
        ((CheckBox) number.findViewById(R.id.term_condition)).setChecked(true);
        ((CheckBox) number.findViewById(R.id.privacy_Policy)).setChecked(true);
        // System.out is swapped for an auto-flushing buffer so the later check can scan everything
        // printed while the number is sent.
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(printed, true));
        try {
            number.next.performClick();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            // The flow goes on after the negative button, as the wait below and the OTP intent
            // check show.
            confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // peek rather than get, so the intent is still recorded when the OTP screen is built
            // from it.
            await(() -> shadowOf(number).peekNextStartedActivity() != null);
        } finally {
            // Restored in finally so that a timed-out wait cannot leave the rest of the run
            // printing into the buffer.
            System.setOut(out);
        }

        // The row the server created for the number; the final wait reads this same map again for
        // profile_verify.
        Map<String, String> member = server.store.find("mat_members", "mobile", "9876543210").get(0);
        // the code the server issued is not printed to the log
        assertFalse(printed.toString().contains("\"otp\":\"" + member.get("otp")));
        Intent otpIntent = shadowOf(number).getNextStartedActivity();
        assertEquals(Mat_Mobile_Otp.class.getName(), otpIntent.getComponent().getClassName());
        // "new_profile" is the same profile extra the wrong-code test passes by hand.
        assertEquals("new_profile", otpIntent.getStringExtra("profile"));
        // The id saved on the phone must be the one the server issued for this number.
        assertEquals(member.get("user_id"), new Mat_SharedPreference().getString(number, "user_id"));

        Mat_Mobile_Otp otp = Robolectric.buildActivity(Mat_Mobile_Otp.class, otpIntent).setup().get();
        ((EditText) otp.findViewById(R.id.edt_otp)).setText(member.get("otp"));
        otp.findViewById(R.id.buttonSignIn).performClick();
        // A matching code is recorded by otp_verify becoming "yes" before registration starts.
        assertEquals("yes", new Mat_SharedPreference().getString(otp, "otp_verify"));
        Intent registration = shadowOf(otp).getNextStartedActivity();
        assertEquals(Mat_Registration_New.class.getName(), registration.getComponent().getClassName());

        // each list comes from the server as it starts, picked beside the form
        Mat_Registration_New reg = Robolectric.buildActivity(Mat_Registration_New.class, registration).setup().get();
        // The static fields are filled only once the first step's views exist, so nothing can be
        // picked before this.
        await(() -> Mat_Step_one_fragment.name != null);
        Mat_Step_one_fragment.creator_name.setText("Kavya");
        // pick opens the field's side list and taps the row whose text matches, then checks the
        // field shows it.
        pick(Mat_Step_one_fragment.profile, "நான் - Myself");
        pick(Mat_Step_one_fragment.gender, "Female");
        pick(Mat_Step_one_fragment.date, "12");
        pick(Mat_Step_one_fragment.month, "May");
        pick(Mat_Step_one_fragment.year, "1998");
        Mat_Step_one_fragment.email.setText("kavya@mail.com");
        pick(Mat_Step_one_fragment.marital_status, "Never Married");
        pick(Mat_Step_one_fragment.mother, "Tamil");
        pick(Mat_Step_one_fragment.religin, "Hindu");
        pick(Mat_Step_one_fragment.caste, "Pillai");
        // Each move to the next step is confirmed by waiting for the pager index, because the page
        // slides in over time.
        tap(reg.findViewById(R.id.txt_next));
        await(() -> Mat_Registration_New.viewPager.getCurrentItem() == 1);

        pick(Mat_Step_two_fragment.rasi, "மேஷம் (Mesham)");
        pick(Mat_Step_two_fragment.natchathiram, "பரணி (Bharani)");
        pick(Mat_Step_two_fragment.having_dhosam, "No");
        pick(Mat_Step_two_fragment.country, "India");
        pick(Mat_Step_two_fragment.state, "Tamil Nadu");
        pick(Mat_Step_two_fragment.district, "Madurai");
        pick(Mat_Step_two_fragment.city, "Melur");
        tap(reg.findViewById(R.id.txt_next));
        await(() -> Mat_Registration_New.viewPager.getCurrentItem() == 2);

        pick(Mat_Step_three_fragment.employed, "Government");
        pick(Mat_Step_three_fragment.occupation, "Teacher");
        pick(Mat_Step_three_fragment.work_country, "India");
        pick(Mat_Step_three_fragment.work_state, "Tamil Nadu");
        pick(Mat_Step_three_fragment.work_city, "Madurai");
        Mat_Step_three_fragment.father_name.setText("Ravi");
        // pickPhoto answers the picker with an 8×8 PNG, so a copy of the proof exists to be
        // stored.
        MatrimonyTestSupport.pickPhoto(reg, Mat_Step_three_fragment.img_govt);
        // the copy of the proof is kept in the app's own folder
        assertTrue(new Mat_SharedPreference().getString(reg, "img_path_govt").startsWith(reg.getFilesDir().getPath() + "/Brinoria_Matrimony/Govt/"));
        tap(reg.findViewById(R.id.txt_next));
        await(() -> Mat_Registration_New.viewPager.getCurrentItem() == 3);

        Mat_Step_four_fragment.about.setText("Teacher in Melur");
        MatrimonyTestSupport.pickPhoto(reg, Mat_Step_four_fragment.img_1);
        Mat_Step_four_fragment.complete.performClick();
        // Idling runs the posted work that shows the confirmation dialog before the latest dialog
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue));
        // Waits on the server row, not the screen, because the submit is answered on another
        // thread.
        await(() -> "yes".equals(member.get("profile_verify")));
        assertEquals("Kavya", member.get("primary[name]"));
        // The server stores ids from its lists, not the shown text; for example, "Female" goes up
        // as "2".
        assertEquals("2", member.get("primary[gender]"));
        // The date of birth is sent as year-month-day from the picked entries: 1998, May and 12
        // give "1998-May-12".
        assertEquals("1998-May-12", member.get("primary[dob]"));
        assertEquals("2", member.get("primary[caste]"));
        assertEquals("2", member.get("secondary[star]"));
        assertEquals("6", member.get("secondary[city]"));
        assertEquals("5", member.get("secondary[work_city]"));
        // the government ID proof picked on the third step
        assertTrue(server.files.containsKey("/matrimony/uploads/" + member.get("govt_proof[0]")));
    }

    @Test
    public void aWrongOtpIsRefused() throws Exception {
        // The expected code arrives as the otp extra; the typed "1111" differs from "4321".
        Intent i = new Intent().putExtra("otp", "4321").putExtra("number", "9876543210").putExtra("profile", "new_profile");
        Mat_Mobile_Otp otp = Robolectric.buildActivity(Mat_Mobile_Otp.class, i).setup().get();
        ((EditText) otp.findViewById(R.id.edt_otp)).setText("1111");
        otp.findViewById(R.id.buttonSignIn).performClick();
        // On refusal, otp_verify reads back as empty and no activity is started.
        assertEquals("", new Mat_SharedPreference().getString(otp, "otp_verify"));
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void anEmptyMobileNumberSendsNothing() throws Exception {
        // Built with no intent extras; this test only needs the number screen itself.
        Mat_Mobile_Number number = Robolectric.buildActivity(Mat_Mobile_Number.class).setup().get();
        // The count text appears once the screen's start-up work has run, so the click does not
        // race it.
        await(() -> ((TextView) number.findViewById(R.id.num_count)).getText().length() > 0);
        // The request count is taken before the click, so any request the click sent would show as
        // a difference.
        int before = server.requests.size();
        number.next.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, server.requests.size());
    }
}
