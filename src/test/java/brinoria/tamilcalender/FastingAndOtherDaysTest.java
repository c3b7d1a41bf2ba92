/*
 * Robolectric tests that open the fasting-day screen and the other-days screen from the tip button
 * on tomorrow's sheet. Each test moves its screen to December 2026 and reads that page's text
 * fields against the bundled calendar database. setUp creates the database and stores two
 * preference flags before any screen is built. openFromTomorrow relabels and clicks the tip
 * button, follows the intent it started, picks 2026 in the year spinner and pages to position 11.
 * The second test edits the database before opening its screen, so December's page reflects those
 * edits.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/**
 * Fasting days (Main_viratha, with share) and other days (Main_others), as the tips of tomorrow's
 * sheet (Main_Daily1) open them, on December 2026 of the bundled calender.db.
 */
@RunWith(RobolectricTestRunner.class)
public class FastingAndOtherDaysTest {
    /**
     * The Robolectric application is the context for the database helper, for the preferences and
     * for the database path.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        // This runs before every test, so the database exists before any activity is built.
        new CalendarDbHelper(app).createDatabase();
        // The key joins a fixed prefix with the app's version code, so the flag belongs to the
        // running build only; a version code of 5 would give the key DB_MOVE_neww5.
        prefs.putInt2(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app), 1);
        prefs.putBoolean2(app, "add_remove", true);
    }

    /** Taps the tip of tomorrow's sheet and returns the screen it starts, on December 2026. */
    private <T extends AppCompatActivity> T openFromTomorrow(String tip, Class<T> screen) {
        Main_Daily1 tomorrow = Robolectric.buildActivity(Main_Daily1.class).setup().get();
        TextView button = tomorrow.findViewById(R.id.his_but);
        // Both screens use the same button; only its text differs. The assertion below checks that
        // this text led to the expected screen.
        button.setText(tip);
        button.performClick();
        // Under Robolectric the click only records the intent. The screen is then built from that
        // intent, so any extras it carries reach it.
        Intent started = shadowOf(tomorrow).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());

        T activity = Robolectric.buildActivity(screen, started).setup().get();
        Spinner years = activity.findViewById(R.id.spin_year);
        // The year is matched by its displayed text rather than by a position. If there is no 2026
        // entry, the selection stays as it was.
        for (int i = 0; i < years.getCount(); i++) {
            if (years.getItemAtPosition(i).toString().equals("2026")) {
                years.setSelection(i);
            }
        }
        // Lets the work posted by the year selection run before the pager is moved.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(11);
        // The second idle lets the pager attach December's fragment, so december() can find it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View december(AppCompatActivity activity) {
        // Pager fragments are tagged android:switcher:<pager id>:<position>. Position 11 is
        // December, counting January as 0.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":11").getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void fastingDaysOfAMonthAreListedAndSharedOnceStorageIsAllowed() {
        Main_viratha fasting = openFromTomorrow("விரத தினங்களை பார்க்க", Main_viratha.class);
        assertEquals("விரத\u00a0தினங்கள்", fasting.getSupportActionBar().getTitle().toString());
        // Choosing 2026 also stores the year under fess_year; the share sheet test seeds this same
        // key.
        assertEquals("2026", prefs.getString2(app, "fess_year"));
        View page = december(fasting);
        assertEquals("8 செவ்வாய்", text(page, R.id.txt1));       // amavasai
        assertEquals("23 புதன்", text(page, R.id.txt2));   // pournami
        assertEquals("4 வெள்ளி, 18 வெள்ளி", text(page, R.id.txt5)); // ekadasi
        assertEquals("26 சனி", text(page, R.id.txt7));      // sankatahara chathurthi
        assertEquals("7 திங்கள்", text(page, R.id.txt8));     // sivarathri
        HomeCalendarSectionTest.assertShown(page.findViewById(R.id.txt10)); // the page scrolls to its last fast

        // share asks for storage first; once allowed it opens the month's share sheet
        shadowOf(fasting).clickMenuItem(R.id.action_share);
        // The latest dialog is the storage prompt that the share item raised.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.permission_ok).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(fasting).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not deliver a permission result by itself. The test grants the
        // permission and then calls the result method directly, with request code 153 and a
        // granted result.
        fasting.onRequestPermissionsResult(153, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        // Once the permission is granted, the share sheet activity is started.
        Intent share = shadowOf(fasting).getNextStartedActivity();
        assertEquals(Viratha_Sahre_Activity.class.getName(), share.getComponent().getClassName());
        // The month name is stored under str_value_viratha, the key the share sheet test seeds
        // with a month name.
        assertEquals("டிசம்பர்", prefs.getString2(app, "str_value_viratha"));
        Viratha_Sahre_Activity sheet = Robolectric.buildActivity(Viratha_Sahre_Activity.class, share).setup().get();
        // On the sheet, a fast reads as the day of the month followed by a second number, not the
        // Tamil weekday name used on the month page.
        assertEquals("8 3", ((TextView) sheet.findViewById(R.id.txt1)).getText().toString());
    }

    @Test
    public void otherDaysListAshtamiNavamiAndKariAndHideAnEmptyDasami() {
        // December's last ashtami made a waning one (code 23), and its dasami days taken out
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("calender.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Turning 30 December into code '23', which the comment above calls a waning ashtami,
        // checks that waning days still appear in the ashtami line.
        db.execSQL("update virathaday set viratham = '23' where date = ? and viratham = '8'", new Object[]{"30-12-2026"});
        // The LIKE pattern %-12-2026 matches every December date in day-month-year text, such as
        // 5-12-2026 and 25-12-2026.
        db.execSQL("delete from virathaday where viratham = '10' and date like ?", new Object[]{"%-12-2026"});
        // Closed before any activity opens the same file.
        db.close();

        Main_others others = openFromTomorrow("கரி நாட்கள்,அஷ்டமி,நவமி பார்க்க", Main_others.class);
        assertEquals("கரி\u00a0நாட்கள்,\u00a0அஷ்டமி\u00a0மற்றும்\u00a0நவமி", others.getSupportActionBar().getTitle().toString());
        View page = december(others);
        assertEquals("1 செவ்வாய், 15 செவ்வாய், 30 புதன்", text(page, R.id.txt1)); // ashtami, waning ashtami too
        assertEquals("2 புதன், 16 புதன், 31 வியாழன்", text(page, R.id.txt2));        // navami
        assertEquals("3 வியாழன், 21 திங்கள், 24 வியாழன், 26 சனி", text(page, R.id.txt3)); // kari naal
        // With no dasami rows left, the fourth section's whole layout is gone, not shown as an
        // empty line.
        assertEquals(View.GONE, page.findViewById(R.id.lay4).getVisibility());
    }
}
