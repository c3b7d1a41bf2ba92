/*
 * Tests that check Mat_Share_Earn for signed-in member 1001, whose server row is created by member
 * with a given profile_verify value. A verified member's share button opens a chooser whose text
 * carries the referral id and package name, and the earnings button opens Mat_Payment_Details with
 * a "link" extra. A member whose value is "no" gets a "Register your profile first" toast and no
 * new screen.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

import brinoria.matrimony_lib.Activity.Mat_Share_Earn;
import standin.StandInServer;

/** Share and earn: the member's referral text goes to the share sheet; the earnings page opens. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyShareEarnTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        // The screen looks up the member by this id, which matches the row member inserts.
        new Mat_SharedPreference().putString(RuntimeEnvironment.getApplication(), "user_id", "1001");
    }

    @After
    public void tearDown() throws Exception {
        MatrimonyTestSupport.settle(server);
    }

    /**
     * Inserts member 1001 with the given profile_verify value, which decides whether sharing is
     * allowed.
     */
    private void member(String verified) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("mobile", "9876543210");
        row.put("user_id", "1001");
        row.put("profile_verify", verified);
        server.store.insert("mat_members", row);
    }

    @Test
    public void shareSendsTheReferralLinkAndEarningsOpenTheReferralPage() throws Exception {
        member("yes");
        Mat_Share_Earn screen = Robolectric.buildActivity(Mat_Share_Earn.class).setup().get();
        screen.findViewById(R.id.share_earn).performClick();
        // A one-element array lets the lambda keep the started intent for the checks below.
        Intent[] chooser = new Intent[1];
        await(() -> (chooser[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The text lives in the inner intent the chooser wraps, not in the chooser itself.
        String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The text is also the failure message, and %3D is the percent-encoded "=" inside the
        // referrer value.
        assertTrue(text, text.contains("id=" + screen.getPackageName() + "&referrer=utm_medium%3D1001"));

        screen.findViewById(R.id.earn_details).performClick();
        Intent earn = shadowOf(screen).getNextStartedActivity();
        assertEquals(Mat_Payment_Details.class.getName(), earn.getComponent().getClassName());
        // startsWith lets the link carry more parameters after the user id.
        assertTrue(earn.getStringExtra("link").startsWith("https://app.example/referral/1/?userid=1001"));
    }

    @Test
    public void anUnregisteredMemberGetsNoShareText() throws Exception {
        member("no");
        Mat_Share_Earn screen = Robolectric.buildActivity(Mat_Share_Earn.class).setup().get();
        screen.findViewById(R.id.share_earn).performClick();
        // The check runs on the server's answer, so the test waits for any toast to appear.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Register your profile first",
                ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        // No chooser or other screen was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
