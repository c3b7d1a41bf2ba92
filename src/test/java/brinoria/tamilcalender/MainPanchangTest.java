/*
 * Gives MainPanchang three days, yesterday, today and tomorrow, by rewriting yogam_karanam to hold
 * only those dates, and fills today's rows in the other tables it reads. The three dates become
 * the pager's three pages with today at index 1. The tests check the pager's start page, the share
 * choice that opens Main_panchang_share with today's date, and the refresh entry shown only away
 * from today.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import java.time.Duration;
import java.util.Calendar;
import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The panchang pager's Kotlin copy (MainPanchang): a page a date, opened on today's, and its share. */
@RunWith(RobolectricTestRunner.class)
public class MainPanchangTest {
    /**
     * Sandbox application for the database path and preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * dates[0] is yesterday, dates[1] today, dates[2] tomorrow, all as "dd-MM-yyyy".
     */
    private final String[] dates = new String[3];

    /**
     * Day and month zero-padded, month shifted from 0-based; 5 March 2026 gives "05-03-2026".
     */
    private static String date(Calendar day) {
        return String.format("%02d-%02d-%d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
    }

    @Before
    public void setUp() throws Exception {
        new CalendarDbHelper(context).createDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("calender.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Every yogam_karanam row is removed first, so the three inserted below are its only rows
        // and the pager has exactly 3 pages.
        db.execSQL("delete from yogam_karanam");
        for (int i = 0; i < 3; i++) {
            dates[i] = date(day);
            db.execSQL("insert into yogam_karanam (date, yogam, karanam) values (?, ?, ?)", new Object[]{dates[i], "yogam " + i, "karanam " + i});
            // Moves to the next day; add rolls months and years over, e.g. 31-12-2026 to
            // 01-01-2027.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        String today = dates[1];
        // Clears all three dates in these tables so only the rows inserted for today remain.
        for (String table : new String[]{"main_table", "main_table1", "gowri_neram", "rasi_table", "kocharam"}) {
            for (String date : dates) {
                db.execSQL("delete from " + table + " where date = ?", new Object[]{date});
            }
        }
        // Year 2099 matches main_table's year column, and the old 2099 rows are removed so each
        // query finds only the rows below.
        db.execSQL("delete from krakakalam where year = '2099'");
        db.execSQL("delete from kalangal where year = '2099'");
        // weekday '2' and year '2099' are the keys the kalangal and krakakalam rows below use.
        db.execSQL("insert into main_table (date, day, month, year, weekday, tam_day, tam_month, tam_year, nallanerem_m, nallanerem_e, laknam, laknam_time, astami, navami, kariday) values (?, '1', '3', '2099', '2', '17', '11', 'year name', '09.15 - 10.15 AM', '04.45 - 05.45 PM', '5', '02.10', '0', '0', '0')", new Object[]{today});
        db.execSQL("insert into main_table1 (date, day_type, thiti, star, yokam, chanthran, pirai, quote, importantday, imp_days, hindu_fes, muslim_fes, chirs_fes, gov_holiday, leave_flag) values (?, '1', 'thiti name', 'star name', 'yokam name', '3,4', '0', 'quote', '-', '-', '-', '-', '-', '-', '0')", new Object[]{today});
        db.execSQL("insert into gowri_neram (date, gowri_m, gowri_e, sooriya_r, karanam) values (?, '10.45 - 11.45 AM', '01.45 - 02.45 PM', '06.31', 'karanam')", new Object[]{today});
        db.execSQL("insert into kalangal (weekday, year, ragu, kuligai, emakandam, soolam, parikaram) values ('2', '2099', '7.30 - 9.00 AM', '1.30 - 3.00 PM', '10.30 - 12.00 AM', '3', '2')");
        // Two krakakalam rows share one time and differ in neram and yokam.
        db.execSQL("insert into krakakalam (weekday, year, time, neram, yokam) values ('2', '2099', '06.00 - 07.00', '1', '4')");
        db.execSQL("insert into krakakalam (weekday, year, time, neram, yokam) values ('2', '2099', '06.00 - 07.00', '2', '6')");
        db.execSQL("insert into rasi_table (date, mesam, risibam, mithunam, kadakam, simmam, kanni, thulam, viruchakam, dhanusu, makaram, kumbam, meenam) values (?, '1', '2', '3', '4', '5', '6', '7', '8', '9', '10', '11', '12')", new Object[]{today});
        db.execSQL("insert into kocharam (date, mesam) values (?, 'sun')", new Object[]{today});
        db.close();
        // Uses putString, not the putString2 the other tests use.
        new PreferenceStore().putString(context, "fess_title", "பஞ்சாங்கம்");
    }

    private MainPanchang open() {
        MainPanchang panchang = Robolectric.buildActivity(MainPanchang.class).setup().get();
        // Two seconds of main looper time let delayed work finish before the pager is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return panchang;
    }

    @Test
    public void pagerOpensOnTodayAndTheShareChoiceOpensTheDaysCard() {
        MainPanchang panchang = open();
        ViewPager2 pager = panchang.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getItemCount());
        // Page 1 is today, the middle of the three dates.
        assertEquals(1, pager.getCurrentItem());

        shadowOf(panchang).clickMenuItem(R.id.action_share);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = choice.getListView();
        // Clicks the second option, index 1, of the share choice dialog.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        Intent toShare = shadowOf(panchang).getNextStartedActivity();
        assertEquals(Main_panchang_share.class.getName(), toShare.getComponent().getClassName());
        // The page's date is saved under str_value_viratha for the share screen.
        assertEquals(dates[1], new PreferenceStore().getString(context, "str_value_viratha"));
    }

    @Test
    public void awayFromTodayTheRefreshEntryShowsAndBringsThePagerBack() {
        MainPanchang panchang = open();
        ViewPager2 pager = panchang.findViewById(R.id.viewpager);
        // On today's page the refresh entry is hidden.
        assertFalse(shadowOf(panchang).getOptionsMenu().findItem(R.id.action_refresh).isVisible());
        // Page 2 is tomorrow; the idle lets the menu update.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(panchang).getOptionsMenu().findItem(R.id.action_refresh).isVisible());

        shadowOf(panchang).clickMenuItem(R.id.action_refresh);
        // Refresh brings the pager back to today at index 1.
        assertEquals(1, pager.getCurrentItem());
    }
}
