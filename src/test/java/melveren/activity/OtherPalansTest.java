/*
 * Tests the other-palan screens reached from tomorrow's sheet, Main_Daily1. The calendar database
 * is created and its flag set before each test, so only palli.db is copied, by the menu on first
 * open. Each test taps through the screens, and the open helper checks the class each tap started
 * before building it. Results are read from each screen's public list fields, its bar title and
 * the data its WebView loaded. The tara calculator is also driven directly through its static
 * showResult.
 */
package melveren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import app.alphabet.AlphabetFragment;
import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.Main_Daily1;
import brinoria.tamilcalender.R;

/**
 * The other palans, reached from tomorrow's sheet: the menu copies palli.db once, then omens
 * (crow, lamp, moles, tara), lizard omens and dreams list their rows and open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherPalansTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void calendarDatabaseCopied() throws Exception {
        // Creating the database and setting the version-keyed flag lets screens that read
        // main_table1 skip their copy.
        new CalendarDbHelper(app).createDatabase();
        prefs.putInt2(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app), 1);
    }

    /**
     * Same settling as the copies test: real sleeps for background threads, then 20 ms of looper
     * time per round.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Fails early if the last tap started a different screen. It settles after setup so lists
     * filled off the main thread are in place.
     */
    private static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(screen, next).setup().get();
        settle();
        return a;
    }

    /** The menu as tomorrow's sheet opens it from its tip button; the first open copies palli.db. */
    private Main_Activitys menuFromTip(String tip) throws Exception {
        // The tip text is set on his_but before the click, so the tap opens the menu with that tip
        // on the button.
        Main_Daily1 sheet = Robolectric.buildActivity(Main_Daily1.class).setup().get();
        TextView button = sheet.findViewById(R.id.his_but);
        button.setText(tip);
        button.performClick();
        Main_Activitys menu = open(sheet, Main_Activitys.class);
        // Waits up to 100 settle rounds for the palli.db copy flag.
        for (int i = 0; i < 100 && prefs.getInt2(app, "DB_MOVE_palan_1") == 0; i++) {
            settle();
        }
        assertEquals("மற்ற பலன்கள்", menu.getSupportActionBar().getTitle().toString());
        assertEquals(1, prefs.getInt2(app, "DB_MOVE_palan_1"));
        return menu;
    }

    /**
     * Menu entries are found by their tag, which here is the entry's Tamil name.
     */
    private static void tapTag(Activity a, String tag) {
        a.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    private static View row(Activity a, int listId, int position, int viewId) {
        RecyclerView list = a.findViewById(listId);
        // findViewHolderForAdapterPosition returns only rows already laid out, so these checks use
        // positions near the top.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void crowOmensListTheirRowsAndOpenTheirPage() throws Exception {
        Main_Activitys menu = menuFromTip("மச்ச பலனை பார்க்க");
        tapTag(menu, "காகம் கரையும் பலன்கள்");
        Kp_lists crow = open(menu, Kp_lists.class);
        // Crow omens are listed by direction, and row 1 opens that direction's page.
        assertEquals(Arrays.asList("கிழக்கு திசையில் காகம் கரைந்தால்", "மேற்கு திசையில் காகம் கரைந்தால்"), crow.titles);

        row(crow, R.id.list, 1, R.id.txt_tit).performClick();
        Webview_Activitys page = open(crow, Webview_Activitys.class);
        assertEquals("மேற்கு திசையில் காகம் கரைந்தால்", page.getSupportActionBar().getTitle().toString());
        WebView web = page.findViewById(R.id.web);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("பொருள் வரவு உண்டாகும்."));
    }

    @Test
    public void molesForMenAndTheMoleSastraPage() throws Exception {
        Main_Activitys menu = menuFromTip("மச்ச பலனை பார்க்க");
        tapTag(menu, "மச்ச பலன்கள்");
        Kp_lists moles = open(menu, Kp_lists.class);
        assertEquals(Arrays.asList("மச்ச சாஸ்திரம்", "ஆண்களுக்கான மச்ச பலன்கள்", "பெண்களுக்கான மச்ச பலன்கள்"), moles.titles);
        // imgg is shown on the men's row, which opens a further list, not a page.
        assertEquals(View.VISIBLE, row(moles, R.id.list, 1, R.id.imgg).getVisibility());

        // the sastra row opens the screen's own page; the others list their body parts
        row(moles, R.id.list, 0, R.id.txt_tit).performClick();
        Webview_Activitys sastra = open(moles, Webview_Activitys.class);
        assertEquals("மச்ச பலன்கள்", sastra.getSupportActionBar().getTitle().toString());
        // The sastra row passes the list screen's own htmlContent as the page message.
        assertEquals(moles.htmlContent, sastra.message);

        row(moles, R.id.list, 1, R.id.txt_tit).performClick();
        Kp_lists men = open(moles, Kp_lists.class);
        // The men's list holds body parts, and each part opens a page titled with the men's
        // heading.
        assertEquals(Arrays.asList("தலை", "கால்"), men.titles);
        row(men, R.id.list, 1, R.id.txt_tit).performClick();
        Webview_Activitys leg = open(men, Webview_Activitys.class);
        assertEquals("ஆண்களுக்கான மச்ச பலன்கள்", leg.getSupportActionBar().getTitle().toString());
        assertEquals("காலில் மச்சம் இருந்தால் பயணங்கள் அதிகம்.", leg.message);
    }

    @Test
    public void lizardFallingShowsEachPartWithItsRightAndLeftSide() throws Exception {
        Main_Activitys menu = menuFromTip("பல்லி விழும் பலனை பார்க்க");
        tapTag(menu, "பல்லி விழும் பலன்கள்");
        // palli_lists is the lizard list reached through the menu, as against PalliLists in the
        // copies test.
        palli_lists falling = open(menu, palli_lists.class);
        assertEquals(3, falling.names.size());
        assertEquals("தலை", text(row(falling, R.id.list, 0, R.id.txt1)));
        assertEquals("கலகம்", text(row(falling, R.id.list, 0, R.id.txt2)));
        assertEquals("துன்பம்", text(row(falling, R.id.list, 0, R.id.txt3)));
    }

    @Test
    public void lizardCallsByWeekdayThenByDirection() throws Exception {
        Main_Activitys menu = menuFromTip("பல்லி விழும் பலனை பார்க்க");
        tapTag(menu, "பல்லி சொல்லும் பலன்கள்");
        palli_lists days = open(menu, palli_lists.class);
        assertEquals(7, days.names.size());
        assertEquals("கிழமை", text(days.findViewById(R.id.pakam1)));

        // The weekday row opens palli_lists again for that day, titled with the day.
        row(days, R.id.list, 0, R.id.txt1).performClick();
        palli_lists sunday = open(days, palli_lists.class);
        assertEquals("ஞாயிறு", sunday.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("கிழக்கு", "மேற்கு"), sunday.names);
        assertEquals("பொருள் சேரும்", text(row(sunday, R.id.list, 1, R.id.txt2)));
        // Direction rows hide the second side, as in the copies test.
        assertEquals(View.GONE, row(sunday, R.id.list, 1, R.id.txt3).getVisibility());
    }

    @Test
    public void dreamsByCategoryAndByLetterCopyAndShare() throws Exception {
        Main_Activitys menu = menuFromTip("கனவு பலனை பார்க்க");
        tapTag(menu, "கனவு பலன்கள்");
        Main_kanavu dreams = open(menu, Main_kanavu.class);
        // Two tabs: by category and by letter.
        assertEquals(Arrays.asList("வகைகள்", "எழுத்து வாரியாக"), dreams.titles);

        // the "others" category is left out of the query and always comes last
        AlphabetFragment categories = (AlphabetFragment) dreams.fragments.get(0);
        // Three categories, with "மற்றவைகள்" last.
        assertEquals(Arrays.asList("விலங்குகள்", "இயற்கை", "மற்றவைகள்"), categories.items);
        categories.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_tit).performClick();
        Intent byCategory = shadowOf(dreams).getNextStartedActivity();
        // "0" marks a category list for Kp_alphabet.
        assertEquals("0", byCategory.getStringExtra("vall"));
        Kp_alphabet animals = Robolectric.buildActivity(Kp_alphabet.class, byCategory).setup().get();
        assertEquals(Arrays.asList("யானையை கனவில் கண்டால் செல்வம் சேரும்.", "பசுவை கனவில் கண்டால் நன்மை உண்டாகும்."), animals.items);
        assertEquals("விலங்குகள்", animals.getSupportActionBar().getTitle().toString());

        // Copy and share act on the row they are tapped in: row 1 is copied and row 0 is shared.
        row(animals, R.id.list, 1, R.id.img_copy).performClick();
        String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.contains("\n\nபசுவை கனவில் கண்டால் நன்மை உண்டாகும்.\n\n"));
        assertEquals("தகவல் நகலெடுக்கப்பட்டது", ShadowToast.getTextOfLatestToast());
        row(animals, R.id.list, 0, R.id.img_share).performClick();
        Intent share = shadowOf(animals).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("யானையை கனவில் கண்டால் செல்வம் சேரும்."));

        // letters leave out the letters used only by the "others" category
        AlphabetFragment letters = (AlphabetFragment) dreams.fragments.get(1);
        // Three letters, so "ம" sits at position 2.
        assertEquals(Arrays.asList("யா", "ப", "ம"), letters.items);
        letters.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txt_tit).performClick();
        Intent byLetter = shadowOf(dreams).getNextStartedActivity();
        // "1" marks a letter list.
        assertEquals("1", byLetter.getStringExtra("vall"));
        Kp_alphabet rain = Robolectric.buildActivity(Kp_alphabet.class, byLetter).setup().get();
        assertEquals(Arrays.asList("மழையை கனவில் கண்டால் மகிழ்ச்சி உண்டாகும்."), rain.items);
    }

    @Test
    public void taraPalanPagesAndTodaysStar() throws Exception {
        Calendar c = Calendar.getInstance();
        String today = c.get(Calendar.DATE) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
        SQLiteDatabase db = new CalendarDbHelper(app).getWritableDatabase();
        // Today's row is replaced with a known star so the calculator's star text can be checked
        // exactly.
        db.execSQL("delete from main_table1 where date = ?", new Object[]{today});
        db.execSQL("insert into main_table1 (date,day_type,thiti,star,yokam,chanthran,pirai) values (?,'1','t','test-star','y','1','1')", new Object[]{today});

        Main_Activitys menu = menuFromTip("மச்ச பலனை பார்க்க");
        tapTag(menu, "தாரா பலன்");
        Kp_lists tara = open(menu, Kp_lists.class);
        // Tara lists three rows: row 0 opens the calculator and row 2 opens the table page.
        assertEquals(3, tara.titles.size());

        row(tara, R.id.list, 2, R.id.txt_tit).performClick();
        Webview_Activitys table = open(tara, Webview_Activitys.class);
        // The table page loads its asset by URL, not as HTML data.
        assertEquals("file:///android_asset/tharapalan_attavanai.html", shadowOf((WebView) table.findViewById(R.id.web)).getLastLoadedUrl());
        // the page was opened to be shared: the share button shows once and the flag is spent
        assertEquals(0, prefs.getInt2(app, "share_show"));

        // Row 0 opens the calculator, which shows today's star from the row inserted above.
        row(tara, R.id.list, 0, R.id.txt_tit).performClick();
        Tharapalngal_kanakida calc = open(tara, Tharapalngal_kanakida.class);
        assertEquals("test-star", text(calc.star_txt));
        calc.janma_natchathiram.setSelection(1);
        settle();
        // Birth 1 and day 12 count 12 inclusive, and 12 mod 9 gives the third tara.
        calc.indriya_natchathiram.setSelection(12);
        settle();
        assertEquals("3) விபத்து தாரை", text(calc.txt_title));
    }

    @Test
    public void taraCountsFromTheBirthStarAndWrapsAfterTheTwentySeventh() throws Exception {
        // The palli flag is set so the calculator opens without the menu's copy.
        prefs.putInt2(app, "DB_MOVE_palan_1", 1);
        prefs.putString2(app, "fess_title", "இன்றைய தாரா பலனை பார்க்க");
        Tharapalngal_kanakida calc = Robolectric.buildActivity(Tharapalngal_kanakida.class).setup().get();

        // Same star twice counts 1, the first tara.
        Tharapalngal_kanakida.showResult(calc, 5, 5);
        assertEquals("1) ஜென்ம தாரை", text(calc.txt_title));
        // Count 18 is 0 mod 9, read as the ninth.
        Tharapalngal_kanakida.showResult(calc, 1, 18);
        assertEquals("9) பரம மைத்திர தாரை", text(calc.txt_title));
        // Birth 20, day 3 wraps: 27 − 20 + 3 + 1 = 11, and 11 mod 9 = 2.
        Tharapalngal_kanakida.showResult(calc, 20, 3);
        assertEquals("2) சம்பத்து தாரை", text(calc.txt_title));
        // Birth 25, day 2 gives 27 − 25 + 2 + 1 = 5, the fifth tara with its description.
        Tharapalngal_kanakida.showResult(calc, 25, 2);
        assertEquals("5) பிரத்தயக்கு தாரை", text(calc.txt_title));
        assertEquals("சிக்கல்கள், கவனச்சிதறல், வீண் அலைச்சல் போன்றவை உண்டாகும்.", text(calc.txt_discription));

        // the other star before the birth star is refused and cleared
        calc.indriya_natchathiram.setSelection(4);
        // Position 4 is picked with no birth star chosen, so the screen refuses it.
        settle();
        assertEquals("ஜென்ம நட்சத்திரத்தை தேர்வு செய்க ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, calc.indriya_natchathiram.getSelectedItemPosition());
        // The refusal also clears the earlier result, leaving the title empty.
        assertEquals("", text(calc.txt_title));
    }
}
