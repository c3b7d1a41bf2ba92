/*
 * Robolectric tests for three calculator activities that share CalculatorActivity and the same ids
 * for inputs, the calculate button and the result views. The calculate helper fills up to three
 * fields in order, clicks calculate and returns the HTML last loaded into the answer WebView. Each
 * test then searches that page for the expected figures.
 */
package interest.gst.emi.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brinoria.tamilcalender.R;

/** Simple interest, EMI and GST (tool tags 216, 218, 219): the result page for the inputs. */
@RunWith(RobolectricTestRunner.class)
public class InterestCalculatorsTest {

    /**
     * Inputs map by position onto e_first, e_second and e_third, so at most three are accepted.
     * Fields with no matching input are left untouched, as in the GST test, which passes only the
     * amount.
     */
    private static String calculate(CalculatorActivity a, String... inputs) {
        int[] ids = {R.id.e_first, R.id.e_second, R.id.e_third};
        for (int i = 0; i < inputs.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(inputs[i]);
        }
        a.findViewById(R.id.calculate).performClick();
        // The page is read straight after the click with no waiting, so these tests expect the
        // result to be loaded during the click itself.
        return shadowOf((WebView) a.findViewById(R.id.anspart)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void simpleInterestOnAmountRateAndYears() {
        SimpleInterestActivity a = Robolectric.buildActivity(SimpleInterestActivity.class).setup().get();
        String page = calculate(a, "20000", "9", "3");
        // Simple interest is 20000 × 9% × 3 years = 5400.00, and adding the principal gives a
        // total of 25400.00.
        assertTrue(page, page.contains("<b>5400.00</b>"));
        assertTrue(page, page.contains("<b>25400.00</b>"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.sharemainlayy).getVisibility());
    }

    @Test
    public void emiOfALoanWithItsMonthlySplit() {
        EMICalulcation a = Robolectric.buildActivity(EMICalulcation.class).setup().get();
        String page = calculate(a, "100000", "12", "12");
        // 12% a year is 1% a month, and P·r·(1+r)^n / ((1+r)^n − 1) with P = 100000, r = 0.01 and
        // n = 12 gives 8884.88.
        assertTrue(page, page.contains("<b>8884.88</b>"));          // monthly instalment
        // This is the first month's row: interest is 1% of 100000 = 1000.00, principal is 8884.88
        // − 1000.00 = 7884.88, and the balance left is 100000 − 7884.88 = 92115.12.
        assertTrue(page, page.contains("1000.00 / 7884.88 / 92115.12"));
        assertTrue(page, page.contains("/ 0.00</b>"));               // paid off in the last month
    }

    @Test
    public void gstAtTheChosenSlab() {
        GstCalulation a = Robolectric.buildActivity(GstCalulation.class).setup().get();
        ((Spinner) a.findViewById(R.id.spinner_id)).setSelection(2);
        // Spinner index 2 is the 18% slab, going by the assertions: 1000 × 9% = 90.00 each for
        // CGST and SGST, for a total of 1180.00.
        String page = calculate(a, "1000");
        assertTrue(page, page.contains("<b>90.00</b>"));             // CGST and SGST
        assertTrue(page, page.contains("<b>1180.00</b>"));
    }

    @Test
    public void missingInputsAreAskedForAndTheShareNeedsStorage() {
        EMICalulcation a = Robolectric.buildActivity(EMICalulcation.class).setup().get();
        a.findViewById(R.id.calculate).performClick();
        // Calculating with empty inputs gives this toast and leaves the result hidden.
        assertEquals("Enter the amount, interest and months", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.sharemainlayy).getVisibility());

        calculate(a, "50000", "10", "6");
        a.findViewById(R.id.imgshare).performClick();
        // Confirming the permission dialog requests WRITE_EXTERNAL_STORAGE, and the shadow records
        // the request so it can be checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_ok).performClick();
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }
}
