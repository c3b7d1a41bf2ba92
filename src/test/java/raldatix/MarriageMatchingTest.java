/*
 * Exercises marriage matching by stars, from the router's deep link through the name and star form
 * to the result screen. It also covers the twelve-match details dialog, the list of stars that
 * suit a groom's star, and sharing the result as an image with and without storage permission. The
 * result screens read the chosen pair from the "porutham" preference, so several tests write that
 * preference and build porutham_view with no intent. Each test starts from a freshly created
 * calendar database, which the points come from.
 */
package raldatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.Main_Indexing1;
import brinoria.tamilcalender.R;

/**
 * Marriage matching by stars (raldatix), from Main_Indexing1's "marriage_matching" route: the points of a bride's and a groom's star from calender.db's porutham table, the
 * twelve matches in detail, the stars that suit one star, and the result shared as an image.
 */
@RunWith(RobolectricTestRunner.class)
public class MarriageMatchingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        // Created before each test so the porutham table is there before any result screen reads
        // it.
        new CalendarDbHelper(app).createDatabase();
        prefs.putBoolean2(app, "add_remove", true);
    }

    @Test
    public void brideAndGroomStarsGiveTheirPoints() {
        // The router answers the marriage_matching URI by starting TP_Activity, so each screen is
        // followed through the next started activity.
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class, new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/marriage_matching"))).setup().get();
        Intent open = shadowOf(router).getNextStartedActivity();
        assertEquals(TP_Activity.class.getName(), open.getComponent().getClassName());
        TP_Activity start = Robolectric.buildActivity(TP_Activity.class, open).setup().get();
        start.findViewById(R.id.nextbutt1).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(TP_Activity1.class.getName(), next.getComponent().getClassName());

        TP_Activity1 form = Robolectric.buildActivity(TP_Activity1.class, next).setup().get();
        ((EditText) form.findViewById(R.id.namee)).setText("Meena");
        ((EditText) form.findViewById(R.id.namee1)).setText("Kumar");
        ((Spinner) form.findViewById(R.id.ladi_star)).setSelection(4);
        ((Spinner) form.findViewById(R.id.gen_star)).setSelection(10);
        // Spinner positions 4 and 10 are the bride's and groom's stars, which the result shows as
        // ரோகிணி and மகம்.
        form.findViewById(R.id.nextbutt1).performClick();
        Intent result = shadowOf(form).getNextStartedActivity();
        assertEquals(porutham_view.class.getName(), result.getComponent().getClassName());

        porutham_view view = Robolectric.buildActivity(porutham_view.class, result).setup().get();
        assertEquals("மணமகள் : Meena", text(view, R.id.ladi_name));
        assertEquals("மணமகன் : Kumar", text(view, R.id.gen_name));
        assertEquals("ரிஷபம் - ரோகிணி", text(view, R.id.ladi_satr));
        assertEquals("சிம்மம் - மகம்", text(view, R.id.gen_star));
        // ரோகிணி (bride) and மகம் (groom): mahendra, yoni, rasi, rajju, vedhai and the milky tree agree
        assertEquals("6/12", text(view, R.id.mark));
        // Six of twelve is rated மத்திமம், and the rating bar shows the same six points.
        assertEquals("மத்திமம்", text(view, R.id.value));
        assertEquals(6f, ((RatingBar) view.findViewById(R.id.ratee)).getRating(), 0f);
    }

    @Test
    public void aStarMustBeChosenOnBothSides() {
        // Built without an intent, the form has no stars chosen, so the first click is refused for
        // the bride's star.
        TP_Activity1 form = Robolectric.buildActivity(TP_Activity1.class).setup().get();
        form.findViewById(R.id.nextbutt1).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("மணமகளின்"));
        ((Spinner) form.findViewById(R.id.ladi_star)).setSelection(4);
        form.findViewById(R.id.nextbutt1).performClick();
        // With the bride's star set, the refusal moves to the groom's star, and no screen is
        // started.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("மணமகன் "));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void detailsMarkEachOfTheTwelveMatchesByItsDigit() {
        // The preference holds the bride's and groom's star positions around a dot, as the later
        // test storing "11.10" for பூரம் and மகம் shows. "4.10" is the pair from the first test,
        // so the mark is again 6/12.
        prefs.putString2(app, "porutham", "4.10");
        porutham_view view = Robolectric.buildActivity(porutham_view.class).setup().get();
        view.findViewById(R.id.but_ok).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("6/12", ((TextView) details.findViewById(R.id.mark)).getText().toString());
        // The first title comes from CalendarUtils.poruthamNames, so the dialog's rows follow that
        // array's order.
        assertEquals(CalendarUtils.poruthamNames[0], ((TextView) details.findViewById(R.id.porutham_tit1)).getText().toString());
        // 001011001101: rajju agrees, dina and nadi do not
        assertEquals(0xff006400, ((ColorDrawable) details.findViewById(R.id.back_lay9).getBackground()).getColor());
        // Digits 1 and 11 of that string are 0, so those rows are red (0xffff0000). Digit 9 is 1,
        // so its row is dark green (0xff006400). The string's six ones give the 6/12 mark.
        assertEquals(0xffff0000, ((ColorDrawable) details.findViewById(R.id.back_lay1).getBackground()).getColor());
        assertEquals(0xffff0000, ((ColorDrawable) details.findViewById(R.id.back_lay11).getBackground()).getColor());
    }

    @Test
    public void aPairWithoutAPoruthamRowOpensNoDetails() {
        // With nothing before the dot there is no bride's star and no porutham row, so the mark
        // falls back to 0/12.
        prefs.putString2(app, "porutham", ".10");
        porutham_view view = Robolectric.buildActivity(porutham_view.class).setup().get();
        assertEquals("0/12", text(view, R.id.mark));
        view.findViewById(R.id.but_ok).performClick();
        // For such a pair the details button opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void starMatchingListsTheSuitingStarsBestFirstAndOpensOne() {
        Star_porutham pick = Robolectric.buildActivity(Star_porutham.class).setup().get();
        ((Spinner) pick.findViewById(R.id.gen_star)).setSelection(10);
        pick.findViewById(R.id.rbk2).performClick();
        pick.findViewById(R.id.nextbutt1).performClick();
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(Star_porutham_list.class.getName(), next.getComponent().getClassName());

        Star_porutham_list list = Robolectric.buildActivity(Star_porutham_list.class, next).setup().get();
        ListView stars = list.findViewById(R.id.list);
        // for a groom of மகம், the 21 brides' stars that pass rajju and vedhai with five or more
        assertEquals(21, stars.getAdapter().getCount());
        // The adapter is asked for row 0 directly, so the order is checked without laying out the
        // list.
        android.view.View best = stars.getAdapter().getView(0, null, stars);
        assertEquals("சிம்மம் - பூரம்", ((TextView) best.findViewById(brinoria.matrimony_lib.R.id.title)).getText().toString());
        // Row 0 holding 9/12 is what shows that the list is sorted best first.
        assertEquals("9/12", ((TextView) best.findViewById(R.id.mark)).getText().toString());

        best.findViewById(R.id.nextbutt).performClick();
        // Opening a row writes the pair back in the bride-dot-groom form that porutham_view reads,
        // with பூரம் at 11 and மகம் at 10, along with both star names.
        assertEquals("11.10", prefs.getString2(app, "porutham"));
        assertEquals("மகம்", prefs.getString2(app, "gen_star"));
        assertEquals("பூரம்", prefs.getString2(app, "ladi_star"));
        assertEquals(porutham_view.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theResultIsSharedAsAnImage() {
        // Granting the permission up front lets the share go straight to the image screen; the
        // last test covers the path without it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        prefs.putString2(app, "porutham", "4.10");
        porutham_view view = Robolectric.buildActivity(porutham_view.class).setup().get();
        view.findViewById(R.id.fab_share).performClick();
        Intent next = shadowOf(view).getNextStartedActivity();
        assertEquals(porutham_Sahre_Activity.class.getName(), next.getComponent().getClassName());

        porutham_Sahre_Activity share = Robolectric.buildActivity(porutham_Sahre_Activity.class, next).setup().get();
        assertEquals("6/12", text(share, R.id.mark));
        // The chooser is read only after the main looper advances 20 ms, so the share screen
        // starts it from work posted to that looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A non-empty file at the shared URI's path shows the image was written before it was
        // sent.
        assertTrue(new File(image.getPath()).length() > 0);
        assertTrue(share.isFinishing());
    }

    @Test
    public void withoutStoragePermissionTheShareAsksForItFirst() {
        prefs.putString2(app, "porutham", "4.10");
        porutham_view view = Robolectric.buildActivity(porutham_view.class).setup().get();
        view.findViewById(R.id.fab_share).performClick();
        // Without the grant no screen starts, and a dialog comes up before the request is made.
        assertNull(shadowOf(view).getNextStartedActivity());
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.permission_ok).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(view).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(153, shadowOf(view).getLastRequestedPermission().requestCode);

        // The grant is delivered by hand with code 153. The screen then records 1 under
        // "permission" and goes on to the share screen.
        view.onRequestPermissionsResult(153, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(1, prefs.getInt2(app, "permission"));
        assertEquals(porutham_Sahre_Activity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads a TextView's text as a String from any built activity.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
