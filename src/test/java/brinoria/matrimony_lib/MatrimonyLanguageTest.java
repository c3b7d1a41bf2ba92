/*
 * Opens the app's link screen with a view intent typed "matrimony" after a launcher start, then
 * answers the language dialog with its first row. It checks that the choice is stored under
 * "mat_lang" as "ta", that the matrimony start screen then runs in that locale, and that a second
 * link goes straight there without a dialog. openLink idles the main looper, so queued dialog or
 * start work has run before any assertion.
 */
package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.StartTest;
import standin.StandInServer;

/** The matrimony language: asked once when a matrimony link first opens, then applied to its screens. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyLanguageTest {

    @Before
    public void setUp() throws Exception {
        // No reference is kept: the test checks preferences, dialogs and started intents, never
        // server rows.
        StandInServer.start();
    }

    private static Main_open_new openLink() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), Main_open_new.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://app.example/open")).putExtra("type", "matrimony");
        Main_open_new home = Robolectric.buildActivity(Main_open_new.class, link).setup().get();
        // Idling runs posted work, so the dialog or the started intent exists when the caller
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void theFirstLinkAsksTheLanguageAndMatrimonyOpensInIt() throws Exception {
        StartTest.startFromLauncher();
        Main_open_new home = openLink();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        // The first row is clicked, then the positive button; the assertion below shows that the
        // first row stores "ta".
        ask.getListView().performItemClick(ask.getListView().getChildAt(0), 0, 0);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ta", new Mat_SharedPreference().getString(home, "mat_lang"));

        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(Mat_Matrimony.class.getName(), start.getComponent().getClassName());
        Mat_Matrimony matrimony = Robolectric.buildActivity(Mat_Matrimony.class, start).setup().get();
        // The new screen's first locale shows the stored choice was applied to its resources, not
        // only saved.
        assertEquals("ta", matrimony.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // the choice is kept: the next link opens matrimony at once, without asking
        Main_open_new again = openLink();
        // No dialog is answered this time, so the matrimony start here shows the stored choice
        // skipped the question.
        assertEquals(Mat_Matrimony.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
