/*
 * Works on the bundled December 2026 data in MainOthers, with two edits to its fasting days.
 * onDecember2026 opens the screen, selects 2026 in the year spinner and moves to page 11, the
 * twelfth month, idling after each step. The first test checks December's three day lists and what
 * the share and reminder menu entries save and start; the second checks that Back only starts
 * SplashScreen when the Main_Daily_Click preference is 1.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/** Other days, Kotlin copy (MainOthers): December 2026 of the bundled calender.db on Main_others' month pages, its share, reminder and back. */
@RunWith(RobolectricTestRunner.class)
public class MainOthersTest {
    /**
     * Sandbox application, used for the database path and for every preference read and write.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One preference store shared by the setup and the checks.
     */
    private final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        new CalendarDbHelper(app).createDatabase();
        prefs.putBoolean2(app, "add_remove", true);
        // Set before any activity opens, since onDecember2026 builds a new one each time.
        prefs.putString2(app, "fess_title", "கரி நாட்கள்");
    }

    /**
     * Each call builds a new activity, so the second test gets two separate screens.
     */
    private MainOthers onDecember2026() {
        MainOthers others = Robolectric.buildActivity(MainOthers.class).setup().get();
        Spinner years = others.findViewById(R.id.spinner);
        // Selects 2026 if the spinner offers it; otherwise the year stays and the checks fail.
        for (int i = 0; i < years.getCount(); i++) {
            if (years.getItemAtPosition(i).toString().equals("2026")) {
                years.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager2) others.findViewById(R.id.pager)).setCurrentItem(11, false);
        shadowOf(Looper.getMainLooper()).idle();
        return others;
    }

    @Test
    public void decembersOtherDaysAreListedAndTheMonthGoesToShareAndReminder() {
        // December's last ashtami made a waning one (code 23), and its dasami days taken out
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("calender.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Only the row for 30-12-2026 with code 8 is changed.
        db.execSQL("update virathaday set viratham = '23' where date = ? and viratham = '8'", new Object[]{"30-12-2026"});
        // The LIKE pattern matches every December 2026 date, removing all code 10 rows that month.
        db.execSQL("delete from virathaday where viratham = '10' and date like ?", new Object[]{"%-12-2026"});
        db.close();
        MainOthers others = onDecember2026();
        assertEquals("2026", prefs.getString2(app, "fess_year"));
        assertEquals(12, others.getFragments().size());
        View december = others.getSupportFragmentManager().getFragments().stream()
                .filter(f -> CalendarUtils.tamilMonths[11].equals(f.getArguments().getString("title")))
                .findFirst().get().getView();
        // Each list is "day weekday" pairs joined by ", ".
        assertEquals("1 செவ்வாய், 15 செவ்வாய், 30 புதன்", ((TextView) december.findViewById(R.id.txt1)).getText().toString());
        assertEquals("2 புதன், 16 புதன், 31 வியாழன்", ((TextView) december.findViewById(R.id.txt2)).getText().toString());
        assertEquals("3 வியாழன், 21 திங்கள், 24 வியாழன், 26 சனி", ((TextView) december.findViewById(R.id.txt3)).getText().toString());
        // lay4 is hidden for this month.
        assertEquals(View.GONE, december.findViewById(R.id.lay4).getVisibility());

        shadowOf(others).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(others).getNextStartedActivity();
        assertEquals(Viratha_Sahre_Activity.class.getName(), share.getComponent().getClassName());
        // Sharing saves the month's name under str_value_viratha for the share screen.
        assertEquals(CalendarUtils.tamilMonths[11], prefs.getString2(app, "str_value_viratha"));

        shadowOf(others).clickMenuItem(R.id.action_remaind);
        // The reminder entry opens Notes_Fragment with notes_type "viratha" and notes_id "0".
        assertEquals(Notes_Fragment.class.getName(), shadowOf(others).getNextStartedActivity().getComponent().getClassName());
        assertEquals("viratha", prefs.getString2(app, "notes_type"));
        assertEquals("0", prefs.getString2(app, "notes_id"));
    }

    @Test
    public void backClosesAndGoesToTheStartOnlyWhenOpenedFromTheDailyNotice() {
        MainOthers plain = onDecember2026();
        // Back sent as a key-down event through onKeyDown, as a hardware key would.
        plain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(plain.isFinishing());
        // Without Main_Daily_Click set, nothing is started.
        assertEquals(null, shadowOf(plain).getNextStartedActivity());

        // Set before the second screen is built, so only that one sees it.
        prefs.putInt2(app, "Main_Daily_Click", 1);
        MainOthers fromNotice = onDecember2026();
        fromNotice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(fromNotice.isFinishing());
        assertEquals(SplashScreen.class.getName(), shadowOf(fromNotice).getNextStartedActivity().getComponent().getClassName());
    }
}

