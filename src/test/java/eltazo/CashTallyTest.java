/*
 * Walks the cash tally screens. Main_cash totals the counts per note and coin, in figures and in
 * words. add_Activity takes a title and saves the tally. CashList_Fragment lists the saved tallies
 * with their ids and titles. Main_cash1 reopens a saved tally for changes, and saving from it
 * updates the same row instead of adding one. Each screen is built from the intent that the
 * previous screen started.
 */
package eltazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;

/** Cash tally (tool tag 204): counts per note and coin, the total in figures and words, saved tallies. */
@RunWith(RobolectricTestRunner.class)
public class CashTallyTest {

    /**
     * Stores the fess_title preference before building and setting up Main_cash.
     */
    private Main_cash open() {
        new PreferenceStore().putString2(RuntimeEnvironment.getApplication(), "fess_title", "ரொக்க எண்ணிக்கை");
        return Robolectric.buildActivity(Main_cash.class).setup().get();
    }

    private static void count(android.app.Activity a, int id, String n) {
        ((EditText) a.findViewById(id)).setText(n);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void countsAreTotalledInFiguresAndWordsThenSavedAndReopened() {
        Main_cash cash = open();
        count(cash, R.id.fivehundereddet, "3");
        count(cash, R.id.onehundereddet, "2");
        count(cash, R.id.tenet, "4");
        count(cash, R.id.cfiveet, "1");
        // 3 notes at 500 give 1,500. Adding 2 × 100, 4 × 10 and 1 × 5 makes 1500 + 200 + 40 + 5 =
        // 1745, shown with a thousands separator and in words ending in Only.
        assertEquals("1,500", text(cash, R.id.fivehundereddtxt));
        assertEquals("1,745", text(cash, R.id.caltotaltxt));
        assertEquals("One Thousand Seven Hundred and Forty Five Only", text(cash, R.id.caltotaltxt1));
        assertEquals("Save", text(cash, R.id.save_but));
        assertEquals("Clear", text(cash, R.id.btnsave));

        cash.findViewById(R.id.save_but).performClick();
        // The intent started by Save is passed to add_Activity as it is, so whatever the tally
        // screen put in it reaches the title screen.
        Intent save = shadowOf(cash).getNextStartedActivity();
        assertEquals(add_Activity.class.getName(), save.getComponent().getClassName());
        add_Activity add = Robolectric.buildActivity(add_Activity.class, save).setup().get();
        ((EditText) add.findViewById(R.id.edit_title)).setText("Shop till");
        add.findViewById(R.id.save_but).performClick();

        Intent list = shadowOf(add).getNextStartedActivity();
        // Built from add_Activity's started intent, the list should hold exactly the one saved
        // row.
        CashList_Fragment saved = Robolectric.buildActivity(CashList_Fragment.class, list).setup().get();
        ListView rows = saved.findViewById(R.id.listt);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Shop till", saved.titles.get(0));

        // Clicking row 0 starts Main_cash1, whose fields and total show the saved counts again.
        shadowOf(rows).performItemClick(0);
        Intent reopen = shadowOf(saved).getNextStartedActivity();
        Main_cash1 again = Robolectric.buildActivity(Main_cash1.class, reopen).setup().get();
        assertEquals("3", text(again, R.id.fivehundereddet));
        assertEquals("1", text(again, R.id.cfiveet));
        assertEquals("1,745", text(again, R.id.caltotaltxt));

        // changed and saved again: the same row is updated
        count(again, R.id.fivehundereddet, "4");
        again.findViewById(R.id.save_but).performClick();
        add_Activity update = Robolectric.buildActivity(add_Activity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        ((EditText) update.findViewById(R.id.edit_title)).setText("Shop till, evening");
        update.findViewById(R.id.save_but).performClick();
        // Built afresh without an intent, the list reads what is stored: still one id, now under
        // the new title.
        CashList_Fragment after = Robolectric.buildActivity(CashList_Fragment.class).setup().get();
        assertEquals(1, after.ids.size());
        assertEquals("Shop till, evening", after.titles.get(0));
    }

    @Test
    public void theNumberPadsDeleteKeyRemovesTheLastDigit() {
        Main_cash cash = open();
        EditText field = cash.findViewById(R.id.fivehundereddet);
        field.requestFocus();
        field.setText("35");
        field.setSelection(2);
        // The listener is sent key code -10402 with the cursor after "35", and the test expects
        // that to delete the 5.
        cash.keyboardHelper.keyListener.onKey(-10402, new int[]{-10402});
        assertEquals("3", field.getText().toString());
    }

    @Test
    public void nothingIsSavedWithoutACount() {
        Main_cash cash = open();
        // With every count empty, Save only shows a toast and starts nothing.
        cash.findViewById(R.id.save_but).performClick();
        assertEquals("தகவல் ஏதும் பதிவிடப்படவில்லை", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(cash).getNextStartedActivity());
    }

    @Test
    public void aSavedTallyIsDeletedAfterConfirming() {
        Main_cash cash = open();
        count(cash, R.id.twothousandet, "2");
        cash.findViewById(R.id.save_but).performClick();
        add_Activity add = Robolectric.buildActivity(add_Activity.class, shadowOf(cash).getNextStartedActivity()).setup().get();
        // Saving without a title is refused with a toast before the titled save goes through.
        add.findViewById(R.id.save_but).performClick();
        assertEquals("தலைப்பை பதிவிடவும்", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_title)).setText("Purse");
        add.findViewById(R.id.save_but).performClick();

        CashList_Fragment saved = Robolectric.buildActivity(CashList_Fragment.class).setup().get();
        // showDeleteDialog(0) asks about the first saved tally. btnok is the refusing button and
        // btnSet the confirming one; after confirming, the ids list is empty and the empty view
        // shows.
        saved.showDeleteDialog(0);
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("இல்லை", ((android.widget.Button) dialog.findViewById(R.id.btnok)).getText().toString());
        dialog.findViewById(R.id.btnSet).performClick();   // "ஆம்"
        assertEquals(0, saved.ids.size());
        assertEquals(android.view.View.VISIBLE, saved.emptyView.getVisibility());
    }
}
