/*
 * Covers the EB bill form in dorvovia.tneb. fill() picks a service type, types units and load, and
 * presses Calculate. The tests then read the result screen started from that intent and check the
 * toasts that stop a calculation and the form's clear button. They also build EBresultActivity
 * separately and check that it reworks the same entries with its own figures.
 */
package dorvovia.tneb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

/** The newer EB bill copy (dorvovia.tneb), started as Android starts it: service type and units in, the bill out. */
@RunWith(RobolectricTestRunner.class)
public class NewerEbBillTest {

    private EBbill_Activity fill(int serviceType, String units, String load) {
        EBbill_Activity a = Robolectric.buildActivity(EBbill_Activity.class).setup().get();
        ((Spinner) a.findViewById(R.id.servicetype)).setSelection(serviceType);
        ShadowLooper.idleMainLooper();
        ((EditText) a.findViewById(R.id.getunits)).setText(units);
        ((EditText) a.findViewById(R.id.getload)).setText(load);
        a.findViewById(R.id.btncalculate).performClick();
        return a;
    }

    private String text(EBresult_Activity bill, int id) {
        return ((TextView) bill.findViewById(id)).getText().toString();
    }

    @Test
    public void aDomesticBillOf148UnitsIsWorkedOutOn150() {
        EBbill_Activity a = fill(1, "148", "");
        // For the domestic type the load row is hidden, so the empty load string is not needed.
        assertEquals(View.GONE, a.findViewById(R.id.loadlayout).getVisibility());
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(EBresult_Activity.class.getName(), result.getComponent().getClassName());

        EBresult_Activity bill = Robolectric.buildActivity(EBresult_Activity.class, result).setup().get();
        assertEquals("Domestic-IA", text(bill, R.id.servicetxt));
        assertEquals("150", text(bill, R.id.consumedtxt));
        // These are the same 148 units as in the older form: the 375.0 charge, less the 300.0
        // subsidy, plus the fixed 20 gives the total 95.0, each shown after the rupee sign.
        assertEquals("₹ 375.0", text(bill, R.id.actualcurrentchargetxt));
        assertEquals("₹ 300.0", text(bill, R.id.subsidytxt));
        assertEquals("₹ 20", text(bill, R.id.fixedtxt));
        assertEquals("₹ 95.0", text(bill, R.id.totaltxt));
        // btnyes1 finishes the result screen rather than starting another one.
        bill.findViewById(R.id.btnyes1).performClick();
        assertTrue(bill.isFinishing());
    }

    @Test
    public void missingOrZeroEntriesAreAskedForAndClearEmptiesTheForm() {
        fill(0, "100", "");
        assertEquals("Select the Service type", ShadowToast.getTextOfLatestToast());
        fill(1, "", "");
        assertEquals("Enter the Consumed Units", ShadowToast.getTextOfLatestToast());
        // A zero entry has its own toast, separate from an empty one. This holds both for units
        // and for the load of a type that needs one.
        fill(1, "0", "");
        assertEquals("Zero value is not Allowed", ShadowToast.getTextOfLatestToast());
        fill(2, "100", "");
        assertEquals("Enter the Contracted Loads", ShadowToast.getTextOfLatestToast());
        EBbill_Activity a = fill(2, "100", "0");
        assertEquals("Zero value is not Allowed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Clear sets the spinner back to position 0, empties the units and hides main_lay. The
        // idle lets the spinner's reset callback run before these checks.
        a.findViewById(R.id.btnclear).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((Spinner) a.findViewById(R.id.servicetype)).getSelectedItemPosition());
        assertEquals("", ((EditText) a.findViewById(R.id.getunits)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.main_lay).getVisibility());
    }

    @Test
    public void theNewestResultWorksOutTheSavedEntriesOnItsOwnTariff() {
        EBbill_Activity a = fill(1, "148", "");
        // This result screen is built with a bare Intent that has no extras, yet it shows the
        // domestic type and 150 units. It therefore takes the entries saved by the form's
        // calculation. Its charge and subsidy differ from the older result screen's figures for
        // the same units.
        EBresultActivity bill = Robolectric.buildActivity(EBresultActivity.class, new Intent(a, EBresultActivity.class)).setup().get();
        assertEquals("Domestic-IA", bill.getBinding().servicetxt.getText().toString());
        assertEquals(" 150", bill.getBinding().consumedtxt.getText().toString());
        assertEquals("₹ 675.0", bill.getBinding().actualcurrentchargetxt.getText().toString());
        assertEquals("₹ 562.5", bill.getBinding().subsidytxt.getText().toString());
        assertEquals("₹ 112.0", bill.getBinding().totaltxt.getText().toString());
        bill.getBinding().btnyes1.performClick();
        assertTrue(bill.isFinishing());
    }
}
