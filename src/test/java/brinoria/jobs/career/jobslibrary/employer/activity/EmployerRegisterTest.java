/*
 * Drives the employer OTP sign-in screen under Robolectric against a server started fresh for each
 * test, whose store the tests read both to fetch the issued code and to check the user row that
 * verification creates. openSignIn reaches the sign-in screen the way the app does: the splash
 * runs its delay, finishes, and the intent it started builds the register activity. enter fills
 * the six digit boxes and taps verify. The tests cover a first sign-in, a short number and a wrong
 * code being refused, and a signed-in employer switching to a new number from the home screen.
 * Each test ends by comparing the users table with the ids saved in preferences.
 */
package brinoria.jobs.career.jobslibrary.employer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.R;
import standin.StandInServer;

/** The employer sign-in by OTP, reached from the employer splash when no employer is signed in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmployerRegisterTest {
    /**
     * Restarted in setUp and stopped in tearDown, so no test sees another test's OTP or user rows.
     */
    StandInServer server;
    Context context;
    /**
     * Reads back, by key and against the application context, the values the screens save after
     * sign-in.
     */
    PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Cleared right after start, so the first OTP row found for a number in a test is one that
        // the test itself caused.
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Both the splash and the register activity are built with setup(), so each runs through
     * create, start and resume before it is used.
     */
    Employer_Register_Activity openSignIn() throws Exception {
        Employer_Splash_Screen splash = Robolectric.buildActivity(Employer_Splash_Screen.class).setup().get();
        // Runs main-thread work posted for up to 4.5 s of the Robolectric clock, so a delayed step
        // in the splash fires without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        EmployerHomeTest.waitFor(splash::isFinishing);
        // The register screen is built from the intent that EmployerHomeTest.next takes from the
        // finished splash, not from a fresh intent, so it gets whatever extras the splash passed.
        return Robolectric.buildActivity(Employer_Register_Activity.class, EmployerHomeTest.next(splash, Employer_Register_Activity.class)).setup().get();
    }

    /** Types the code into the OTP dialog's six boxes and verifies it. */
    static void enter(Dialog otp, String code) {
        // Box i gets character i of the code, so "123456" puts "1" in the first box and "6" in the
        // last; a code shorter than six characters makes substring throw.
        int[] digits = {R.id.otpDigit1, R.id.otpDigit2, R.id.otpDigit3, R.id.otpDigit4, R.id.otpDigit5, R.id.otpDigit6};
        for (int i = 0; i < 6; i++) {
            ((EditText) otp.findViewById(digits[i])).setText(code.substring(i, i + 1));
        }
        // Verify is tapped only after all six boxes hold a digit.
        otp.findViewById(R.id.verifyBtn).performClick();
    }

    @Test
    public void anEmployerSignsInWithTheOtpAndGoesOnFromTheSplash() throws Exception {
        Employer_Register_Activity register = openSignIn();
        // the slider shows the pictures that the stand-in ships
        androidx.viewpager.widget.ViewPager slides = (androidx.viewpager.widget.ViewPager) register.binding.autoImageSlider.getChildAt(0);
        // The slider's first child is its ViewPager; the test waits until its adapter has three
        // pages, which shows the picture list came back from the server.
        EmployerHomeTest.waitFor(() -> slides.getAdapter() != null && slides.getAdapter().getCount() == 3);
        register.binding.edtMobileNumber.setText("9876543210");
        register.binding.sendBtn.performClick();
        // The dialog exists only once the send request has been answered, so its presence is
        // polled rather than checked at once.
        EmployerHomeTest.waitFor(() -> register.getOtpDialog() != null);
        Dialog otp = register.getOtpDialog();
        List<Map<String, String>> issued = server.store.find("jobs_otps", "phonenumber", "9876543210");
        // Takes the last row found for the number, so a repeated send still yields the code from
        // the latest row.
        enter(otp, issued.get(issued.size() - 1).get("otp"));
        // The screen finishing is the sign that verification succeeded.
        EmployerHomeTest.waitFor(register::isFinishing);

        Map<String, String> employer = server.store.find("jobs_users", "phonenumber", "9876543210").get(0);
        // The new user row must be typed EMPLOYER, and its id and token must be the ones saved in
        // preferences.
        assertEquals("EMPLOYER", employer.get("user_type"));
        assertEquals(employer.get("id"), prefs.getString(context, "employer_id"));
        assertEquals(employer.get("token"), prefs.getString(context, "employer_token"));
        // After sign-in the screen hands over to the employer splash.
        EmployerHomeTest.next(register, Employer_Splash_Screen.class);
    }

    @Test
    public void aWrongNumberOrCodeIsRefused() throws Exception {
        Employer_Register_Activity register = openSignIn();
        register.binding.edtMobileNumber.setText("12345");
        register.binding.sendBtn.performClick();
        // A five-digit number is refused with a toast before any request, so no OTP row is
        // written.
        assertEquals("Enter Valid Phone Number", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("jobs_otps").isEmpty());

        register.binding.edtMobileNumber.setText("9876543210");
        register.binding.sendBtn.performClick();
        EmployerHomeTest.waitFor(() -> register.getOtpDialog() != null);
        String code = server.store.find("jobs_otps", "phonenumber", "9876543210").get(0).get("otp");
        // Picks a code sure to differ from the issued one: if the issued code is 111111 it sends
        // 222222, otherwise 111111.
        String wrong = code.equals("111111") ? "222222" : "111111";
        enter(register.getOtpDialog(), wrong);
        EmployerHomeTest.waitFor(() -> "Invalid OTP".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused code creates no user, and employer_id reads back as the empty string.
        assertTrue(server.store.table("jobs_users").isEmpty());
        assertEquals("", prefs.getString(context, "employer_id"));
    }

    @Test
    public void aSignedInEmployerChangesTheMobileNumberWithAnOtpToTheNewOne() throws Exception {
        // openHome gives a signed-in employer on the home screen, so this path changes an existing
        // account rather than creating one.
        Employer_Dynamic_Home_Activity home = EmployerHomeTest.openHome(server, context);
        EmployerHomeTest.find(home.getWindow().getDecorView(), "Change mobile number").performClick();
        Employer_Register_Activity change = Robolectric.buildActivity(Employer_Register_Activity.class,
                EmployerHomeTest.next(home, Employer_Register_Activity.class)).setup().get();
        change.binding.edtMobileNumber.setText("9123456780");
        change.binding.sendBtn.performClick();
        EmployerHomeTest.waitFor(() -> change.getOtpDialog() != null);
        // get(0) is safe here because the only OTP row for the new number is the one this send
        // just issued.
        enter(change.getOtpDialog(), server.store.find("jobs_otps", "phonenumber", "9123456780").get(0).get("otp"));
        EmployerHomeTest.waitFor(change::isFinishing);

        // The employer row found by type now carries the new number and keeps the id saved in
        // preferences.
        Map<String, String> employer = server.store.find("jobs_users", "user_type", "EMPLOYER").get(0);
        assertEquals("9123456780", employer.get("phonenumber"));
        assertEquals(employer.get("id"), prefs.getString(context, "employer_id"));
        // The saved mobile number follows the change as well.
        assertEquals("9123456780", prefs.getString(context, "SH_MOBILE_NUMBER"));
    }
}
