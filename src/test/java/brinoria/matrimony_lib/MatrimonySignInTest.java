package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import standin.StandInServer;

/** Opening matrimony from the home, taking the terms and signing in with mobile number and OTP. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonySignInTest {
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

    @Test
    public void termsThenMobileAndOtpSignInLeadToRegistration() throws Exception {
        Mat_Matrimony start = Robolectric.buildActivity(Mat_Matrimony.class, MatrimonyTestSupport.launchIntent()).setup().get();
        // the terms screen is ready once its continue button is wired, after the start-up work
        await(() -> start.loadTwoLayout.getVisibility() == View.VISIBLE && start.continueButton.hasOnClickListeners());
        assertEquals("push-token-1", new Mat_SharedPreference().getString(start, "token"));
        start.continueButton.performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Mat_Mobile_Number.class.getName(), next.getComponent().getClassName());

        Mat_Mobile_Number number = Robolectric.buildActivity(Mat_Mobile_Number.class, next).setup().get();
        ((EditText) number.findViewById(R.id.editTextPhone)).setText("9876543210");
        ((CheckBox) number.findViewById(R.id.term_condition)).setChecked(true);
        ((CheckBox) number.findViewById(R.id.privacy_Policy)).setChecked(true);
        number.next.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> shadowOf(number).peekNextStartedActivity() != null);

        Map<String, String> member = server.store.find("mat_members", "mobile", "9876543210").get(0);
        Intent otpIntent = shadowOf(number).getNextStartedActivity();
        assertEquals(Mat_Mobile_Otp.class.getName(), otpIntent.getComponent().getClassName());
        assertEquals("new_profile", otpIntent.getStringExtra("profile"));
        assertEquals(member.get("user_id"), new Mat_SharedPreference().getString(number, "user_id"));

        Mat_Mobile_Otp otp = Robolectric.buildActivity(Mat_Mobile_Otp.class, otpIntent).setup().get();
        ((EditText) otp.findViewById(R.id.edt_otp)).setText(member.get("otp"));
        otp.findViewById(R.id.buttonSignIn).performClick();
        assertEquals("yes", new Mat_SharedPreference().getString(otp, "otp_verify"));
        assertEquals(Mat_Registration_New.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongOtpIsRefused() throws Exception {
        Intent i = new Intent().putExtra("otp", "4321").putExtra("number", "9876543210").putExtra("profile", "new_profile");
        Mat_Mobile_Otp otp = Robolectric.buildActivity(Mat_Mobile_Otp.class, i).setup().get();
        ((EditText) otp.findViewById(R.id.edt_otp)).setText("1111");
        otp.findViewById(R.id.buttonSignIn).performClick();
        assertEquals("", new Mat_SharedPreference().getString(otp, "otp_verify"));
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void anEmptyMobileNumberSendsNothing() throws Exception {
        Mat_Mobile_Number number = Robolectric.buildActivity(Mat_Mobile_Number.class).setup().get();
        await(() -> ((TextView) number.findViewById(R.id.num_count)).getText().length() > 0);
        int before = server.requests.size();
        number.next.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, server.requests.size());
    }
}
