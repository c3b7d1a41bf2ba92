/*
 * Builds the newer OTP screen with the code "0000", a mobile number and the "new_profile" flag,
 * for a member row stored with that number. The test waits out the resend countdown, asks for a
 * new code, and waits until the server row and the screen hold the same one. The old code is then
 * refused with a toast. The new code opens registration, sets "otp_verify" to "yes" and schedules
 * an alarm for the reminder receiver.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Mobile_Otp;
import standin.StandInServer;

/** The newer OTP screen: the code is checked against the one the server issued, resent after the countdown. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyOtpNewTest {
    /**
     * Reassigned in each setUp, so tearDown settles this test's server.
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
     * The toast uses a custom view, so its message is read from the toast_text view, not from
     * plain toast text.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void aResentCodeSignsANewMemberInAndArmsTheFinishProfileReminder() throws Exception {
        Map<String, String> member = new LinkedHashMap<>();
        member.put("mobile", "9876543210");
        member.put("user_id", "1001");
        member.put("profile_verify", "no");
        // The returned row map is kept because the resend writes "otp" into it, and the await
        // below reads that map.
        Map<String, String> row = server.store.insert("mat_members", member);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Mat_Mobile_Otp.class)
                .putExtra("otp", "0000").putExtra("number", "9876543210").putExtra("profile", "new_profile");
        Mat_Mobile_Otp screen = Robolectric.buildActivity(Mat_Mobile_Otp.class, i).setup().get();
        TextView resend = screen.findViewById(R.id.resend);
        EditText code = screen.findViewById(R.id.edt_otp);

        // the first code ran out: after the countdown the member asks for a new one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        resend.performClick();
        // Only when the server row and the screen's otp field match is the new code known to the
        // test.
        await(() -> row.containsKey("otp") && row.get("otp").equals(screen.otp));

        code.setText("0000");
        screen.findViewById(R.id.buttonSignIn).performClick();
        // After a resend the first code is refused, and no screen starts.
        assertEquals("Please enter the correct OTP", toast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The row's code equals screen.otp by the wait above.
        code.setText(row.get("otp"));
        screen.findViewById(R.id.buttonSignIn).performClick();
        assertEquals(Mat_Registration_New.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("yes", new Mat_SharedPreference().getString(screen, "otp_verify"));
        AlarmManager alarms = (AlarmManager) screen.getSystemService(Context.ALARM_SERVICE);
        // The alarm's pending intent is unwrapped to its saved intent to read which receiver it
        // targets.
        assertEquals(brinoria.matrimony_lib.Notification_Reciver.Mat_Otp_Alaram_Receiver.class.getName(),
                shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }
}
