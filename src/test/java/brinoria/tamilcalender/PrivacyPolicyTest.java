package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The privacy page that the policy links open: the policy in a screen that can't be captured. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    @Test
    public void theFirstRunPolicyLinkShowsThePolicySecurely() throws Exception {
        StandInServer.start();
        Main_open_new home = StartTest.startFromLauncher();
        // the first run's "Privacy & Terms" note
        ShadowDialog.getLatestDialog().findViewById(R.id.text_privacy).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Main_policy.class.getName(), next.getComponent().getClassName());
        Main_policy activity = Robolectric.buildActivity(Main_policy.class, next).setup().get();
        WebView web = activity.findViewById(R.id.webb);

        assertEquals("https://www.publisher.example/privacy.php", shadowOf(web).getLastLoadedUrl());
        assertTrue(SmartToolsGridTest.fetch(shadowOf(web).getLastLoadedUrl()).contains("<h2>Privacy Policy</h2>"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
