/*
 * Drives the older EB bill form. fill() picks a service type position, types units and load, and
 * presses Calculate. Each test then either builds EBresult_Activity from the intent it started and
 * reads its figures, or checks the toast that blocked the calculation.
 */
package dorvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import brinoria.tamilcalender.R;

/** TNEB bill (tool tag 223): units and service type in, the bill with its subsidy out. */
@RunWith(RobolectricTestRunner.class)
public class EbBillTest {

    /**
     * Spinner position 0 is the unselected entry, as the missing-type case shows. The looper is
     * idled after setSelection so the selection callback has run before the fields are filled.
     */
    private EBbill_Activity fill(int serviceType, String units, String load) {
        EBbill_Activity a = Robolectric.buildActivity(EBbill_Activity.class).setup().get();
        ((Spinner) a.findViewById(R.id.servicetype)).setSelection(serviceType);
        ShadowLooper.idleMainLooper();
        ((EditText) a.findViewById(R.id.getunits)).setText(units);
        ((EditText) a.findViewById(R.id.getload)).setText(load);
        assertEquals("Calculate", ((Button) a.findViewById(R.id.btncalculate)).getText().toString());
        a.findViewById(R.id.btncalculate).performClick();
        return a;
    }

    @Test
    public void aDomesticBillOf150UnitsHasItsSubsidyAndFixedCharge() {
        // The 148 units are billed as 150. The total of 95 is the 375 current charge, less the 300
        // subsidy, plus the fixed charge of 20.
        EBbill_Activity a = fill(1, "148", "");
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(EBresult_Activity.class.getName(), result.getComponent().getClassName());

        EBresult_Activity bill = Robolectric.buildActivity(EBresult_Activity.class, result).setup().get();
        assertEquals("150", ((TextView) bill.findViewById(R.id.consumedtxt)).getText().toString());
        assertEquals("375.0", ((TextView) bill.findViewById(R.id.actualcurrentchargetxt)).getText().toString());
        assertEquals("300.0", ((TextView) bill.findViewById(R.id.subsidytxt)).getText().toString());
        assertEquals("20", ((TextView) bill.findViewById(R.id.fixedtxt)).getText().toString());
        assertEquals(95, bill.totalcharge);
    }

    @Test
    public void aPowerloomReadingThatRoundsToZeroIsNotBilledBelowZero() {
        // Position 8 with 3 units and a load of 1 gives a 0.0 charge against a 70.0 subsidy. The
        // total stays 0 instead of 0 - 70 = -70.
        Intent result = shadowOf(fill(8, "3", "1")).getNextStartedActivity();
        EBresult_Activity bill = Robolectric.buildActivity(EBresult_Activity.class, result).setup().get();
        assertEquals("0.0", ((TextView) bill.findViewById(R.id.actualcurrentchargetxt)).getText().toString());
        assertEquals("70.0", ((TextView) bill.findViewById(R.id.subsidytxt)).getText().toString());
        assertEquals(0, bill.totalcharge);
    }

    @Test
    public void missingServiceTypeUnitsOrLoadAreAskedFor() {
        // Each refusal is checked through its toast. Type 2 with units but no load shows that this
        // type needs a contracted load, and after the last refusal no result screen was started.
        EBbill_Activity a = fill(0, "100", "");
        assertEquals("Select the Service type", ShadowToast.getTextOfLatestToast());
        a = fill(1, "", "");
        assertEquals("Enter the Consumed Units", ShadowToast.getTextOfLatestToast());
        a = fill(2, "100", "");
        assertEquals("Enter the Contracted Loads", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
