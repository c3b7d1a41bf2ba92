/*
 * Robolectric tests for the festival list screen and for the day page. setUp creates the database
 * and adds 14 January 2031 with one Hindu festival. The first test stores what the Hindu tile
 * stores and builds the screen directly. month2026 instead opens the screen through a tagged tile
 * on the palan screen and pages to a month of 2026. goTo drives the day page's Go-to date picker
 * and returns the page it opened, read from Temp_date_2's static pager and adapter; assertPirai
 * checks the moon-phase icon and its toast.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import standin.StandInServer;

/** Festivals (Main_festival) as Main_palan's Hindu-festival tile (tag 9) opens them. */
@RunWith(RobolectricTestRunner.class)
public class FestivalsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        new CalendarDbHelper(context).createDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("calender.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Festival names live in main_table2 under the same date text as the main_table row. The
        // other three categories hold '-' for this day.
        db.execSQL("insert into main_table (date, day, month, year, weekday, tam_day, tam_month) values ('14-1-2031','14','1','2031','3','1','10')");
        db.execSQL("insert into main_table2 (date, hindu_fes, muslim_fes, chirs_fes, gov_holiday) values ('14-1-2031','தைப்பொங்கல்','-','-','-')");
        db.close();
    }

    @Test
    public void hinduFestivalsOfTheChosenYearListEachMonthsFestivals() {
        PreferenceStore prefs = new PreferenceStore();
        // what tag 9 stores before it starts the screen
        prefs.putString2(context, "fess_catt", "hindu_fes");
        prefs.putString2(context, "fess_title", "இந்து\u00a0பண்டிகைகள்");
        prefs.putString2(context, "fess_year", "2031");

        Main_festival activity = Robolectric.buildActivity(Main_festival.class).setup().get();
        android.widget.Spinner years = activity.findViewById(R.id.spin_year);
        for (int i = 0; i < years.getCount(); i++) {
            if (years.getItemAtPosition(i).toString().equals("2031")) {
                years.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Reading fess_year back shows that the spinner selection left 2031 stored.
        assertEquals("2031", prefs.getString2(context, "fess_year"));
        // One fragment per month, 12 in all.
        assertEquals(12, activity.fragments.size());

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Page 0 is January, which holds the one seeded 2031 festival.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // the pager shows January's page under the pager's own fragment tag
        Fragment january = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        ListView list = january.getView().findViewById(R.id.listt);
        // One row: the seeded 14 January festival is the only one listed for January 2031.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        HomeCalendarSectionTest.assertShown(row.findViewById(R.id.txt_fess));
        assertEquals("தைப்பொங்கல்", ((TextView) row.findViewById(R.id.txt_fess)).getText().toString());
        // contains() is used rather than equals(), so the title may carry more than the stored
        // words.
        assertTrue(activity.getSupportActionBar().getTitle().toString().contains("பண்டிகைகள்"));
    }

    /** Taps Main_palan's festival tile of the given tag and returns the screen's page of that month of 2026. */
    private static View month2026(String tag, int month) {
        // The palan screen is built with a fess_title extra. The tag passed in picks which tile is
        // tapped: 9, 10 and 11 are used here.
        Main_palan palan = Robolectric.buildActivity(Main_palan.class, new Intent().putExtra("fess_title", "பண்டிகை / விடுமுறை நாட்கள்")).setup().get();
        NewUserScreensTest.tap(palan.getWindow().getDecorView().findViewWithTag(tag));
        // The tile's tap starts the festival screen, which is built from that intent so its extras
        // arrive.
        Main_festival activity = Robolectric.buildActivity(Main_festival.class, shadowOf(palan).getNextStartedActivity()).setup().get();
        android.widget.Spinner years = activity.findViewById(R.id.spin_year);
        for (int i = 0; i < years.getCount(); i++) {
            if (years.getItemAtPosition(i).toString().equals("2026")) {
                years.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Months are 1-based and pages 0-based, so March (3) is page 2. false jumps to the page
        // without a smooth scroll.
        pager.setCurrentItem(month - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Looks up the page fragment by the pager tag of the position just selected.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + (month - 1)).getView();
    }

    private static String first(View page, int id) {
        // Only the first row is read, and it must be shown before its text is returned.
        View row = ((ListView) page.findViewById(R.id.listt)).getChildAt(0);
        HomeCalendarSectionTest.assertShown(row.findViewById(id));
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void festivalsHaveTheirDaysAndAMonthSaysNoneOnlyWhenItHasNone() {
        // March 2026 holds Ramzan on the tabular Hijri 1 Shawwal 1447; its "none" words stay hidden
        View march = month2026("11", 3);
        assertEquals(1, ((ListView) march.findViewById(R.id.listt)).getAdapter().getCount());
        assertEquals("ரம்ஜான்", first(march, R.id.txt_fess));
        assertEquals("மார்ச் 20", first(march, R.id.eng_date));
        // When the month has a festival, empty_txt is not shown.
        assertFalse(march.findViewById(R.id.empty_txt).isShown());
        // Good Friday on the Gregorian computus (Easter 5 April 2026)
        View april = month2026("10", 4);
        assertEquals("புனித வெள்ளி", first(april, R.id.txt_fess));
        assertEquals("ஏப்ரல் 03", first(april, R.id.eng_date));
        // Thaipusam on the moon's star பூசம் by Thai's full moon (1 February 2026), within a day
        View february = month2026("9", 2);
        assertEquals("தைப்பூசம்", first(february, R.id.txt_fess));
        // The actual text is passed as the failure message. The pattern accepts 01 or 02 February,
        // the one-day leeway the comment allows.
        assertTrue(first(february, R.id.eng_date), first(february, R.id.eng_date).matches("பிப்ரவரி 0[12]"));
        // April has no Muslim festival: the words say so
        HomeCalendarSectionTest.assertShown(month2026("11", 4).findViewById(R.id.empty_txt));
    }

    /** The day page's Go to: picks the date and returns the page it opens. */
    private static View goTo(int year, int month, int dayOfMonth) {
        // Temp_date_2 keeps its pager and adapter in static fields, so the current page can be
        // reached without a handle on the activity.
        Fragment page = Temp_date_2.pagerAdapter.getItem(Temp_date_2.viewPager.getCurrentItem());
        NewUserScreensTest.tap(page.requireView().findViewById(R.id.goto_but));
        // The Go-to tap opens a date picker, the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a 0-based month, so goTo(2026, 0, 18) means 18 January 2026.
        picker.updateDate(year, month, dayOfMonth);
        NewUserScreensTest.idle();
        // Confirming the picker starts a new day-page activity; the current pager is not moved.
        NewUserScreensTest.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        NewUserScreensTest.idle();
        // Building that activity sets the static pager and adapter that the return line reads, so
        // goTo returns the newly opened page.
        Robolectric.buildActivity(Temp_date_2.class, shadowOf(page.requireActivity()).getNextStartedActivity()).setup();
        NewUserScreensTest.idle();
        return Temp_date_2.pagerAdapter.getItem(Temp_date_2.viewPager.getCurrentItem()).requireView();
    }

    /** The pirai icon's tap reads "இன்று " and its pirai; the other pirai's icon is not there. */
    private static void assertPirai(View day, String pirai, String other) {
        // The other phase's icon must be absent, not just hidden: findViewWithTag has to return
        // null.
        assertNull(day.findViewWithTag(other));
        NewUserScreensTest.tap(day.findViewWithTag(pirai));
        // The toast uses a custom view, so its text is read from the itemName field.
        assertEquals("இன்று " + pirai, ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.itemName)).getText().toString());
    }

    /** Home → Day → Go to 18 Jan 2026: the page lists தை அமாவாசை and the அமாவாசை fast, reads that tithi, 15, and
     *  shows the தேய்பிறை that அமாவாசை closes; பௌர்ணமி (2 Feb) closes the வளர்பிறை; a waxing சஷ்டி (23 Jan) reads சஷ்டி and that day's முகூர்த்தம். */
    @Test
    public void theDayPageOfAnAmavasaiReadsItsTithi() throws Exception {
        // StandInServer is started before the launcher path opens the home screen and its Day
        // entry.
        StandInServer.start();
        HomeCalendarSectionTest.openEntry(StartTest.startFromLauncher(), "Day");
        View day = goTo(2026, 0, 18);
        assertEquals("18-1-2026", ((TextView) day.findViewById(R.id.eng_date)).getText().toString());
        for (int id : new int[]{R.id.fes_txt, R.id.virathaday_txt, R.id.txt12}) {
            HomeCalendarSectionTest.assertShown(day.findViewById(id));
        }
        assertTrue(((TextView) day.findViewById(R.id.fes_txt)).getText().toString().contains("தை அமாவாசை"));
        assertTrue(((TextView) day.findViewById(R.id.virathaday_txt)).getText().toString().contains("அமாவாசை"));
        // On this amavasai day, the tithi line reads 15.
        assertEquals("திதி 15", ((TextView) day.findViewById(R.id.txt12)).getText().toString());
        assertPirai(day, "தேய்பிறை", "வளர்பிறை");
        // Month 1 is February; 2 February is the பௌர்ணமி day.
        day = goTo(2026, 1, 2);
        assertTrue(((TextView) day.findViewById(R.id.virathaday_txt)).getText().toString().contains("பௌர்ணமி"));
        assertPirai(day, "வளர்பிறை", "தேய்பிறை");
        // On 23 January the entries are listed with their times in brackets and joined by ", ".
        assertEquals("சஷ்டி(06.00), சுபமுகூர்த்தம்(09.00 - 10.30 AM)", ((TextView) goTo(2026, 0, 23).findViewById(R.id.virathaday_txt)).getText().toString());
    }
}
