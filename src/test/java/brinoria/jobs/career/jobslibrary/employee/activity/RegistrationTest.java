/*
 * Drives the sign-up screens through Robolectric against StandInServer. choose opens
 * RegistrationActivity from a card of User_Type_Activity, sendOtp submits a mobile number and
 * reads back the OTP the server stored for it, and verify types a code into the OTP field. Each
 * test then waits for the activity to finish, or not, and checks the server's jobs_users rows and
 * the values PreferenceStore kept on the application context. setUp empties the server's store and
 * gives the active network Wi-Fi capabilities before every test, so each one starts with no users
 * and no OTPs.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.R;
import standin.StandInServer;

/** Choosing employee or employer, then signing up with the OTP that the jobs server issued. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    StandInServer server;
    Context context;
    PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // The Wi-Fi transport is attached to whatever network getActiveNetwork reports, so a
        // capabilities check through ConnectivityManager finds a transport instead of none.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times, 25 ms apart (about 5 seconds of sleep), idling the main looper
        // each round so callbacks posted there run; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Clicks a card of the user-type screen and opens the registration it starts. */
    RegistrationActivity choose(int card) {
        User_Type_Activity types = Robolectric.buildActivity(User_Type_Activity.class).setup().get();
        types.findViewById(card).performClick();
        // The click only records the started Intent; passing that Intent on to the built
        // RegistrationActivity keeps any extras the card set.
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
    }

    String sendOtp(RegistrationActivity activity, String mobile) throws Exception {
        ((EditText) activity.findViewById(R.id.edtMobileNumber)).setText(mobile);
        activity.findViewById(R.id.sendBtn).performClick();
        waitFor(() -> activity.findViewById(R.id.otp_lay).getVisibility() == View.VISIBLE);
        // The last row is taken because one number can collect several OTPs; in the repeated
        // sign-up the second call must read the new code, not the first.
        List<Map<String, String>> issued = server.store.find("jobs_otps", "phonenumber", mobile);
        return issued.get(issued.size() - 1).get("otp");
    }

    void verify(RegistrationActivity activity, String otp) {
        ((EditText) activity.findViewById(R.id.otp_edit)).setText(otp);
        activity.findViewById(R.id.verify_btn).performClick();
    }

    @Test
    public void employeeSignsUpWithTheIssuedOtp() throws Exception {
        RegistrationActivity activity = choose(R.id.employee_new_card);
        verify(activity, sendOtp(activity, "9876543210"));
        waitFor(activity::isFinishing);
        Map<String, String> user = server.store.find("jobs_users", "phonenumber", "9876543210").get(0);
        assertEquals("EMPLOYEE", user.get("user_type"));
        // Besides the server row, sign-up must leave the user type, the server's id and the
        // new-user markers in preferences.
        assertEquals("EMPLOYEE", prefs.getString(context, "SH_USER_TYPE"));
        assertEquals(user.get("id"), prefs.getString(context, "employee_id"));
        assertEquals("NEWUSER", prefs.getString(context, "user_select"));
        assertTrue(prefs.getBoolean(context, "sh_otp_successNew"));
    }

    @Test
    public void employerSignsUpAndAgainAsTheSameUser() throws Exception {
        // The same number signs up twice through the same card; the second pass must reuse the
        // single jobs_users row and keep the token stored the first time.
        RegistrationActivity first = choose(R.id.employer_old_card);
        verify(first, sendOtp(first, "8123456789"));
        waitFor(first::isFinishing);
        String token = prefs.getString(context, "employer_token");
        assertEquals("EMPLOYER", prefs.getString(context, "SH_USER_TYPE"));
        assertEquals(server.store.find("jobs_users", "phonenumber", "8123456789").get(0).get("token"), token);

        RegistrationActivity again = choose(R.id.employer_old_card);
        verify(again, sendOtp(again, "8123456789"));
        waitFor(again::isFinishing);
        assertEquals(1, server.store.table("jobs_users").size());
        assertEquals(token, prefs.getString(context, "employer_token"));
    }

    @Test
    public void badNumberSendsNothingAndWrongOtpSignsNobodyIn() throws Exception {
        RegistrationActivity activity = choose(R.id.employee_new_card);
        // An empty number, one starting with 5 and one of nine digits are each refused with the
        // same toast, and none of them may reach the server.
        for (String mobile : new String[]{"", "5876543210", "987654321"}) {
            ((EditText) activity.findViewById(R.id.edtMobileNumber)).setText(mobile);
            activity.findViewById(R.id.sendBtn).performClick();
            assertEquals("Enter Valid Phone Number", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.otp_lay).getVisibility());
        assertTrue(server.store.table("jobs_otps").isEmpty());

        String otp = sendOtp(activity, "9876543210");
        // Picks a code sure to differ from the issued one: 111111, unless that is what was issued,
        // then 222222.
        verify(activity, otp.equals("111111") ? "222222" : "111111");
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The assertion expects an unwritten key to read back as an empty string, so no user type
        // was stored.
        assertEquals("", prefs.getString(context, "SH_USER_TYPE"));
        assertTrue(server.store.table("jobs_users").isEmpty());
    }
}
