package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy page that the policy links open: the policy address in a screen that can't be captured. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    @Test
    public void policyScreenLoadsThePolicyPageSecurely() {
        Main_policy activity = Robolectric.buildActivity(Main_policy.class).setup().get();
        WebView web = activity.findViewById(R.id.webb);

        assertEquals("https://www.publisher.example/privacy.php", shadowOf(web).getLastLoadedUrl());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
