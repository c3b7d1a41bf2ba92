/*
 * Tests the melveren activity screens on Robolectric, using each screen's public fields and the
 * preference flags they set. The lizard-omen list, PalliLists, is checked for the flag it sets
 * once it has copied its database, for the rows it shows and for the visit counter it keeps for
 * ads. The tara screen, TharapalngalKanakida, is checked for the version-keyed calendar flag, for
 * the star it reads from main_table1 and for the tara its spinners give. KpAlphabet lists dreams
 * from the database copied from assets, and the test checks its copy and share buttons.
 */
package melveren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.shadows.ShadowToast;

import android.content.ClipboardManager;
import android.content.Context;

import app.callbacks.CalendarDbHelper;
import app.database.DatabaseHelper;
import app.callbacks.CalendarUtils;
import my.Constants;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.LibraryScreensTap;
import brinoria.tamilcalender.R;

/** The Java copies of the omen screens (PalliLists, ...), started as their code reads them. */
@RunWith(RobolectricTestRunner.class)
public class MelverenCopiesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();

    /**
     * Five rounds of a 20 ms sleep and 20 ms of main-looper time. Background threads get real time
     * to finish, and tasks they post, delayed ones included, then run.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Rows are reached through LibraryScreensTap.row, which is given the RecyclerView and a
     * position.
     */
    private static View row(Activity a, int listId, int position, int viewId) {
        RecyclerView list = a.findViewById(listId);
        return brinoria.tamilcalender.LibraryScreensTap.row(list, position).findViewById(viewId);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Polls up to 100 settle rounds until DB_MOVE_palan_1 is no longer 0, which is the flag set
     * once the copy has run. It then settles once more so the list built after the copy is in
     * place.
     */
    private PalliLists palli(String title) throws Exception {
        prefs.putString(app, "fess_title", title);
        PalliLists a = Robolectric.buildActivity(PalliLists.class).setup().get();
        for (int i = 0; i < 100 && prefs.getInt(app, "DB_MOVE_palan_1") == 0; i++) {
            settle();
        }
        settle();
        return a;
    }

    @Test
    public void palliCopyMovesItsDatabaseOnceThenListsEachPartWithItsRightAndLeftSide() throws Exception {
        PalliLists falling = palli("பல்லி விழும் பலன்கள்");

        // The flag is 1, not a count, after the first open.
        assertEquals(1, prefs.getInt(app, "DB_MOVE_palan_1"));
        assertEquals(3, falling.titles.size());
        assertEquals("தலை", text(row(falling, R.id.list, 0, R.id.txt1)));
        assertEquals("கலகம்", text(row(falling, R.id.list, 0, R.id.txt2)));
        assertEquals("துன்பம்", text(row(falling, R.id.list, 0, R.id.txt3)));
        // palliay is shown on the falling-omen list and hidden on the weekday list.
        assertEquals(View.VISIBLE, falling.findViewById(R.id.palliay).getVisibility());
    }

    @Test
    public void palliCopyListsWeekdaysThatOpenTheirDirections() throws Exception {
        PalliLists days = palli("பல்லி சொல்லும் பலன்கள்");
        assertEquals(7, days.titles.size());
        assertEquals("கிழமை", text(days.findViewById(R.id.pakam1)));
        assertEquals(View.GONE, days.findViewById(R.id.palliay).getVisibility());

        // Tapping a weekday reopens PalliLists itself for that day, with its directions as the
        // rows.
        LibraryScreensTap.tap(row(days, R.id.list, 0, R.id.txt1));
        Intent next = shadowOf(days).getNextStartedActivity();
        assertEquals(PalliLists.class.getName(), next.getComponent().getClassName());
        PalliLists sunday = Robolectric.buildActivity(PalliLists.class, next).setup().get();
        assertEquals("ஞாயிறு", text(sunday.findViewById(R.id.app_bar1)));
        assertEquals(Arrays.asList("கிழக்கு", "மேற்கு"), sunday.titles);
        assertEquals("பொருள் சேரும்", text(row(sunday, R.id.list, 1, R.id.txt2)));
        // The second side is hidden on the direction rows, which carry a single result each.
        assertEquals(View.GONE, row(sunday, R.id.list, 1, R.id.txt3).getVisibility());
    }

    @Test
    public void palliCopyCountsVisitsUpToTheAdIntervalAndLeavesAtOnceWhenNoAdCame() throws Exception {
        // Sets the ad interval to 3 visits.
        prefs.putInt(app, "TC_AD_INS_COUNT_OTHERS", 3);
        palli("பல்லி விழும் பலன்கள்");
        // The first visit counts 1 toward the interval.
        assertEquals(1, prefs.getInt(app, "NEW_OTHERS_ads_shown"));

        // at the interval an ad is asked for; the stand-in fills none, so Back just leaves
        prefs.putInt(app, "NEW_OTHERS_ads_shown", 3);
        PalliLists falling = palli("பல்லி விழும் பலன்கள்");
        // With the counter already at the interval, the visit leaves it at 3 instead of counting
        // on.
        assertEquals(3, prefs.getInt(app, "NEW_OTHERS_ads_shown"));

        // onKeyDown returning true means the screen handled Back itself, and isFinishing shows it
        // closed at once.
        assertTrue(falling.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(falling.isFinishing());
    }

    @Test
    public void taraCopyMovesTheCalendarOnceThenShowsTodaysStar() throws Exception {
        // The flag key ends with the app's version code, so it is read under the same key the
        // screen writes.
        String moved = "DB_MOVE_neww" + CalendarUtils.getVersionCode(app);
        Robolectric.buildActivity(TharapalngalKanakida.class).setup();
        // Waits for both the flag and the shared loading dialog in Constants to close, because the
        // dialog can still show after the flag is set.
        for (int i = 0; i < 100 && (prefs.getInt(app, moved) == 0 || Constants.loadingDialog.isShowing()); i++) {
            settle();
        }
        assertEquals(1, prefs.getInt(app, moved));
        assertTrue(!Constants.loadingDialog.isShowing());

        Calendar c = Calendar.getInstance();
        // Builds today's key the way main_table1 rows are matched, day-month-year without zero
        // padding. Calendar months start at 0, hence the plus one.
        String today = c.get(Calendar.DATE) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
        SQLiteDatabase db = new CalendarDbHelper(app).getWritableDatabase();
        // The row for today is deleted before insert, so a run never leaves two rows for one date.
        db.execSQL("delete from main_table1 where date = ?", new Object[]{today});
        db.execSQL("insert into main_table1 (date,day_type,thiti,star,yokam,chanthran,pirai) values (?,'1','t','test-star','y','1','1')", new Object[]{today});
        prefs.putString(app, "thara_title", "தாரா பலன்");
        TharapalngalKanakida tara = Robolectric.buildActivity(TharapalngalKanakida.class).setup().get();
        assertEquals("test-star", text(tara.findViewById(R.id.txt_date)));
        assertEquals("தாரா பலன்", tara.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void taraCopyCountsTheDayStarFromTheBirthStarAndRefusesADayStarFirst() throws Exception {
        // The calendar database is created and its flag set by hand, so this screen opens without
        // the copy step.
        new CalendarDbHelper(app).createDatabase();
        prefs.putInt(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app), 1);
        TharapalngalKanakida tara = Robolectric.buildActivity(TharapalngalKanakida.class).setup().get();

        // A day star picked before any birth star gives the toast and is put back to position 0.
        tara.binding.indriyaNatchathiram.setSelection(4);
        settle();
        assertEquals("ஜென்ம நட்சத்திரத்தை தேர்வு செய்க ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tara.binding.indriyaNatchathiram.getSelectedItemPosition());

        tara.binding.janmaNatchathiram.setSelection(1);
        settle();
        // The expected tara fits an inclusive count from birth star to day star, wrapped past 27,
        // taken modulo 9 with 0 read as 9. Birth 1 and day 12 count 12, and 12 mod 9 gives 3.
        tara.binding.indriyaNatchathiram.setSelection(12);
        settle();
        assertEquals("3) விபத்து தாரை", text(tara.binding.starTxt));
        assertEquals("கோபத்தால் காரிய இழப்பு, வாய்ப்புகள் தவறுதல் போன்றவை உண்டாகும்.", text(tara.binding.txtDiscription));
        assertEquals(View.VISIBLE, tara.binding.melverenBluecard.getVisibility());

        // the birth star after the day star: the count wraps past the twenty-seventh
        tara.binding.janmaNatchathiram.setSelection(20);
        // Birth 20 and day 12 count 27 − 20 + 12 + 1 = 20, and 20 mod 9 gives 2.
        settle();
        assertEquals("2) சம்பத்து தாரை", text(tara.binding.starTxt));
    }

    private KpAlphabet dreams(String vall, String where) throws Exception {
        // The dreams database is copied from assets every time this helper runs, before the screen
        // is built.
        new DatabaseHelper(app).copyDatabaseFromAssets();
        prefs.putString(app, "fess_title", where);
        // "vall" picks the kind of list, category or letter, and "where" names the category or
        // letter to list.
        Intent intent = new Intent(app, KpAlphabet.class).putExtra("vall", vall).putExtra("where", where);
        return Robolectric.buildActivity(KpAlphabet.class, intent).setup().get();
    }

    @Test
    public void dreamsCopyListsACategoryOrALetterAndCopiesAndSharesADream() throws Exception {
        KpAlphabet animals = dreams("0", "விலங்குகள்");
        // With "vall" set to "0", the category "விலங்குகள்" lists its two dreams in this order.
        assertEquals(Arrays.asList("யானையை கனவில் கண்டால் செல்வம் சேரும்.", "பசுவை கனவில் கண்டால் நன்மை உண்டாகும்."), animals.items);
        assertEquals("விலங்குகள்", animals.getSupportActionBar().getTitle().toString());

        LibraryScreensTap.tap(row(animals, R.id.recycler_view, 1, R.id.img_copy));
        String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text holds the dream between blank lines, so only that part is matched and
        // not the whole clip.
        assertTrue(copied.contains("\n\nபசுவை கனவில் கண்டால் நன்மை உண்டாகும்.\n\n"));
        assertEquals("தகவல் நகலெடுக்கப்பட்டது", ShadowToast.getTextOfLatestToast());
        LibraryScreensTap.tap(row(animals, R.id.recycler_view, 0, R.id.img_share));
        Intent share = shadowOf(animals).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("யானையை கனவில் கண்டால் செல்வம் சேரும்."));

        // The same screen with "vall" set to "1" lists dreams by their first letter.
        KpAlphabet rain = dreams("1", "ம");
        assertEquals(Arrays.asList("மழையை கனவில் கண்டால் மகிழ்ச்சி உண்டாகும்."), rain.items);
    }
}
