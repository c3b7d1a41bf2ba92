/*
 * Robolectric tests that drive the numerology screens on the bundled database: each test opens
 * MainActivity, taps one of its button layouts, fills the dialog that appears, presses OK and
 * follows the started intent into the screen that shows the answer. The helpers work together:
 * waitFor pumps the main looper until a condition holds, next checks and builds whichever activity
 * was just started, and dialog re-reads the newest dialog after each click. One test starts
 * earlier, from Main_Indexing1's deep link, and reaches MainActivity through Main_palan's tile.
 */
package com.braridor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.helpers.AppUtils;
import brinoria.tamilcalender.R;

/** Numerology as Main_Indexing1's "braridor" route opens it, on the bundled braridor.db. */
@RunWith(RobolectricTestRunner.class)
public class NumerologyTest {

    /**
     * Each of up to 400 rounds idles the main looper, so results posted by background work are
     * delivered, then checks the condition, then sleeps 25 ms. That gives roughly ten seconds
     * before the AssertionError.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    MainActivity open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Stores a colour code through AppUtils before MainActivity exists, so it is already saved
        // when setup() runs.
        AppUtils.saveColorCode(context, "#3F51B5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        // the bundled database is copied once per app version
        waitFor(() -> main.prefs.getInt("DB_MOVE" + AppUtils.getAppVersionCode(main), 0) == 1);
        // Returned only after the copy flag for the current version code reads 1, so every test
        // queries a database that is already in place.
        return main;
    }

    /**
     * Takes the next intent recorded on from's shadow, which removes it from the queue. It asserts
     * the target class, then builds that activity with the same intent so its extras arrive. An
     * activity must have been started first, or there is no intent to read.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Tests call this again after every click instead of keeping the result, because a click may
     * show a newer dialog.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theOnlinePagesNumerologyTileOpensNumerology() throws Exception {
        // The ACTION_VIEW intent with the calendar online_page URI makes the router start
        // Main_palan, and that started intent is used to build it.
        brinoria.tamilcalender.Main_Indexing1 router = Robolectric.buildActivity(brinoria.tamilcalender.Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("calendar://calendar/online_page"))).setup().get();
        brinoria.tamilcalender.Main_palan pages = Robolectric.buildActivity(brinoria.tamilcalender.Main_palan.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        // The numerology tile is found by its view tag "510" rather than by an id.
        pages.getWindow().getDecorView().findViewWithTag("510").performClick();
        MainActivity main = next(pages, MainActivity.class);
        waitFor(() -> main.prefs.getInt("DB_MOVE" + AppUtils.getAppVersionCode(main), 0) == 1);
        // This route stores its own colour code: the test never calls open(), and the value it
        // reads back is "#CC004C", not "#3F51B5".
        assertEquals("#CC004C", new app.helpers.PrefsHelper().getString4(main, "color_code"));
    }

    @Test
    public void birthDateNumberShowsItsReading() throws Exception {
        MainActivity main = open();
        main.buttonLayout1.performClick();
        ((EditText) dialog().findViewById(R.id.edtxt_get)).setText("40");
        // With "40" entered, OK starts nothing and only shows the range toast.
        dialog().findViewById(R.id.btn_ok).performClick();
        // a day outside 1..31 is refused
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("பிறந்ததேதியை உள்ளீடு செய்யவும்(1 முதல் 31 குள்)", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog().findViewById(R.id.edtxt_get)).setText("23");
        // "23" is inside 1..31, so Result_Activity starts, and its shareText heading ends with
        // that date.
        dialog().findViewById(R.id.btn_ok).performClick();
        Result_Activity result = next(main, Result_Activity.class);
        assertEquals("பிறந்த தேதி பலன்கள் - 23", result.shareText.trim());
    }

    @Test
    public void nameNumberSumsTheLetters() throws Exception {
        MainActivity main = open();
        main.buttonLayout4.performClick();
        ((EditText) dialog().findViewById(R.id.edtxt_getstring)).setText("Senthil Kumar");
        dialog().findViewById(R.id.btn_ok).performClick();
        Result_Activity result = next(main, Result_Activity.class);
        // S 3 + E 5 + N 5 + T 4 + H 5 + I 1 + L 3, K 2 + U 6 + M 4 + A 1 + R 2
        assertEquals("41", result.numberTitle);
        // The name number stays 41 rather than being reduced to one digit, both in numberTitle and
        // in the share heading.
        assertEquals("பெயர் எண் பலன்கள் - 41", result.shareText.trim());
    }

    @Test
    public void pyramidNumberIsAFriendOrAnEnemyOfTheNameNumber() throws Exception {
        MainActivity main = open();
        main.buttonLayout5.performClick();
        ((EditText) dialog().findViewById(R.id.edtxt_getstring)).setText("GITA");
        dialog().findViewById(R.id.btn_ok).performClick();
        // text_valu11 holds the name number and text_valu22 the pyramid apex, and result_value
        // names the pairing.
        NatpuPakai_Activity pair = next(main, NatpuPakai_Activity.class);
        // name 3+1+4+1 = 9 (Mars); pyramid [3,1,4,1] -> [4,5,5] -> [9,10 -> 1] -> [10 -> 1]; 1 (Sun) is a friend
        assertEquals("9", pair.text_valu11.getText().toString());
        assertEquals("1", pair.text_valu22.getText().toString());
        assertEquals("உத்தமம்", pair.result_value.getText().toString());

        // The same MainActivity is reused, and the earlier intent is already consumed, so next()
        // reads only this round's start.
        main.buttonLayout5.performClick();
        ((EditText) dialog().findViewById(R.id.edtxt_getstring)).setText("SENTHIL");
        dialog().findViewById(R.id.btn_ok).performClick();
        pair = next(main, NatpuPakai_Activity.class);
        // name 26 -> 8 (Saturn); pyramid apex 2 (Moon), an enemy
        assertEquals("2", pair.text_valu22.getText().toString());
        assertEquals("சிந்திக்கவும்", pair.result_value.getText().toString());
    }

    @Test
    public void aLongVehicleNumberGivesItsNumber() throws Exception {
        MainActivity main = open();
        main.buttonLayout7.performClick();
        ((EditText) dialog().findViewById(R.id.edtxt_getdob)).setText("23/05/1990");
        ((EditText) dialog().findViewById(R.id.edtxt_getvechileno)).setText("TN99AB12345678");
        // A fourteen-character plate with ten digits is still accepted and reaches the result
        // screen.
        dialog().findViewById(R.id.btn_ok).performClick();
        NatpuPakai_Activity pair = next(main, NatpuPakai_Activity.class);
        // date 2+3+5+1+9+9 = 29 -> 2; digits 9912345678 sum to 54 -> 9, letters TNAB 4+5+1+2 = 12 -> 3, 9+3 = 12 -> 3
        assertEquals("2", pair.text_valu11.getText().toString());
        assertEquals("3", pair.text_valu22.getText().toString());
    }

    @Test
    public void numberListOpensTheChosenArticle() throws Exception {
        MainActivity main = open();
        main.buttonLayout10.performClick();
        Enkanitham_Activity list = next(main, Enkanitham_Activity.class);
        ListView items = list.listView;
        // The number list holds 8 entries.
        assertEquals(8, items.getAdapter().getCount());
        // Position 2, the third row, opens the article for number 3.
        shadowOf(items).performItemClick(2);
        Result_Activity result = next(list, Result_Activity.class);
        assertEquals("3", result.numberTitle);
        assertTrue(result.shareText.trim().endsWith(" - 3"));
    }
}
