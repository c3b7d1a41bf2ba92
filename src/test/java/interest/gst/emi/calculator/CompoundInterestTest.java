/*
 * Robolectric tests drive the CompoundInterest activity. Each test stores a title preference,
 * builds the activity through setup, fills the principal, rate and period fields and clicks
 * calculate. Because the table is produced in the background, awaitTable polls the result layout's
 * visibility before the test reads the HTML last loaded into the answer WebView. Other tests check
 * the share button's permission dialog and failure toast, and that an empty form keeps the result
 * hidden.
 */
package interest.gst.emi.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;

/** Compound interest (tool tag 217): the year-by-year table for the amount, rate and period entered. */
@RunWith(RobolectricTestRunner.class)
public class CompoundInterestTest {

    private CompoundInterest open() {
        // The title is written before buildActivity so that it is already stored when setup runs
        // the activity's creation.
        new PreferenceStore().putString2(RuntimeEnvironment.getApplication(), "fess_title", "Compound Interest");
        return Robolectric.buildActivity(CompoundInterest.class).setup().get();
    }

    /** The table is built off the UI thread (an AsyncTask): wait until it shows. */
    private static void awaitTable(CompoundInterest a) {
        // Polls at most 200 rounds of 25 ms, about five seconds, and stops early once
        // sharemainlayy is visible. On a timeout it returns quietly, so the caller's own
        // visibility assertion reports the failure.
        for (int i = 0; i < 200 && a.findViewById(R.id.sharemainlayy).getVisibility() != View.VISIBLE; i++) {
            // Idling the main looper runs callbacks that the background work has posted, including
            // the one that shows the table.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the interruption is not lost, and polling then
                // carries on.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void theTableShowsEachYearAndTheMaturityAmount() {
        CompoundInterest a = open();
        ((EditText) a.findViewById(R.id.e_principal)).setText("1000");
        ((EditText) a.findViewById(R.id.e_intrest)).setText("10");
        ((EditText) a.findViewById(R.id.e_time)).setText("2");
        a.findViewById(R.id.calculate).performClick();
        awaitTable(a);

        assertEquals(View.VISIBLE, a.findViewById(R.id.sharemainlayy).getVisibility());
        WebView table = a.findViewById(R.id.anspart);
        String html = shadowOf(table).getLastLoadDataWithBaseURL().data;
        // At 10% compounded yearly, 1000 × 1.1 = 1100.00 after year one and 1100 × 1.1 = 1210.00
        // after year two, so both yearly rows must appear.
        assertTrue(html, html.contains("1100.00"));
        assertTrue(html, html.contains("1210.00"));
        assertTrue(html, html.contains("Yearly Interest"));
    }

    @Test
    public void thePdfShareAsksForStorageThenPrintsThePage() {
        CompoundInterest a = open();
        ((EditText) a.findViewById(R.id.e_principal)).setText("5000");
        ((EditText) a.findViewById(R.id.e_intrest)).setText("8");
        ((EditText) a.findViewById(R.id.e_time)).setText("3");
        a.findViewById(R.id.calculate).performClick();
        awaitTable(a);

        a.findViewById(R.id.imgshare).performClick();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Storage permission is not granted yet, so the first tap on the share button shows a
        // dialog whose text mentions Permission instead of sharing.
        assertTrue(((android.widget.TextView) ask.findViewById(R.id.txt)).getText().toString().contains("Permission"));

        // granted: the page goes to the PDF printer; the host's WebView gives no print adapter
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.imgshare).performClick();
        // This toast is the printing path's failure message, so it shows that the second tap got
        // past the permission check.
        assertEquals("Sorry please try again...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingAmountIsAskedFor() {
        CompoundInterest a = open();
        a.findViewById(R.id.calculate).performClick();
        // With no amount entered, the result layout stays GONE and some toast appears; the toast's
        // exact text is not checked.
        assertEquals(View.GONE, a.findViewById(R.id.sharemainlayy).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }
}
