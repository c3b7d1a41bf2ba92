/*
 * Drives the tally counter screen under Robolectric. Each test builds a fresh Counter_MainActivity
 * and reads its count through shown. The first test expects the count to carry over from one built
 * activity to the next, so the count has to be stored somewhere that outlives a single instance.
 * The second test checks that a back press opens a dialog instead of closing the screen.
 */
package com.example.counter_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import brinoria.tamilcalender.R;

/** Tally counter: plus, minus and reset change the count, which is kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class CounterTest {

    /**
     * Reads the count as displayed text, so the assertions compare strings such as "2" rather than
     * numbers.
     */
    private static String shown(Counter_MainActivity a) {
        return ((TextView) a.findViewById(R.id.counterTxt)).getText().toString();
    }

    @Test
    public void countsUpAndDownKeepsTheCountAndResets() {
        Counter_MainActivity counter = Robolectric.buildActivity(Counter_MainActivity.class).setup().get();
        assertEquals("0", shown(counter));
        counter.findViewById(R.id.plusBtn).performClick();
        counter.findViewById(R.id.plusBtn).performClick();
        counter.findViewById(R.id.plusBtn).performClick();
        counter.findViewById(R.id.minusBtn).performClick();
        // Three plus clicks and one minus from 0 give 0 + 3 - 1 = 2.
        assertEquals("2", shown(counter));

        Counter_MainActivity again = Robolectric.buildActivity(Counter_MainActivity.class).setup().get();
        // A second activity built in the same test shows 2, so the count is restored when the
        // screen starts rather than held in the first instance.
        assertEquals("2", shown(again));
        again.findViewById(R.id.resetBtn).performClick();
        assertEquals("0", shown(again));
        // A third start reads 0, so reset stores its value as well as showing it.
        assertEquals("0", shown(Robolectric.buildActivity(Counter_MainActivity.class).setup().get()));
    }

    @Test
    public void backOpensTheDialogInsteadOfLeaving() {
        Counter_MainActivity counter = Robolectric.buildActivity(Counter_MainActivity.class).setup().get();
        // The back press must leave the activity running. The dialog it opens is closed by its
        // btnrelease button.
        counter.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!counter.isFinishing());
        dialog.findViewById(R.id.btnrelease).performClick();
        assertTrue(!dialog.isShowing());
    }
}
