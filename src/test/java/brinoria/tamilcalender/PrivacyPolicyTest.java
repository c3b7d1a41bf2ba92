package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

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
        // The server must be up before launch, since the policy page is fetched from it below.
        StandInServer.start();
        Main_open_new home = StartTest.startFromLauncher();
        // the first run's "Privacy & Terms" note
        ShadowDialog.getLatestDialog().findViewById(R.id.text_privacy).performClick();
        // Robolectric records the started activity without running it, so Main_policy is built
        // from this intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Main_policy.class.getName(), next.getComponent().getClassName());
        Main_policy activity = Robolectric.buildActivity(Main_policy.class, next).setup().get();
        WebView web = activity.findViewById(R.id.webb);

        assertEquals("https://www.publisher.example/privacy.php", shadowOf(web).getLastLoadedUrl());
        assertTrue(SmartToolsGridTest.fetch(shadowOf(web).getLastLoadedUrl()).contains("<h2>Privacy Policy</h2>"));
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void theDayAndMonthShortcutsTermsReadAndOpenThePolicy() throws Exception {
        StandInServer.start();
        StartTest.startFromLauncher();
        for (android.app.Activity calendar : new android.app.Activity[]{
                Robolectric.buildActivity(Temp_date_2.class, new Intent("brinoria.tamilcalender.OPEN_SHORTCUTS")).setup().get(),
                Robolectric.buildActivity(Temp_month_1.class, new Intent("brinoria.tamilcalender.OPEN_SHORTCUTS_MONTH")).setup().get()}) {
            NewUserScreensTest.idle();
            android.app.Dialog terms = null;
            // Keeps the last showing dialog whose heading reads "Privacy & Terms". If none is
            // found, terms stays null and the next line fails.
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                terms = shown.isShowing() && shown.findViewById(R.id.head_txt1) != null
                        && "Privacy & Terms".equals(((TextView) shown.findViewById(R.id.head_txt1)).getText().toString()) ? shown : terms;
            }
            // 4.5:1 is the WCAG minimum contrast ratio for normal text, measured here against a
            // white background.
            assertTrue(ColorUtils.calculateContrast(((TextView) terms.findViewById(R.id.editText1)).getCurrentTextColor(), Color.WHITE) >= 4.5);
            for (int id : new int[]{R.id.btnSet, R.id.btnok}) {
                TextView button = terms.findViewById(id);
                // Each button's background must be a plain ColorDrawable for its colour to be read
                // and compared with the text colour.
                assertTrue(ColorUtils.calculateContrast(button.getCurrentTextColor(), ((ColorDrawable) button.getBackground()).getColor()) >= 4.5);
            }
            NewUserScreensTest.tap(terms.findViewById(R.id.btnSet));   // "Privacy Policy"
            assertEquals(Main_policy.class.getName(), shadowOf(calendar).getNextStartedActivity().getComponent().getClassName());
            // A dismissed dialog no longer passes the isShowing check, so the next screen's search
            // cannot pick it up.
            terms.dismiss();
        }
    }
}
