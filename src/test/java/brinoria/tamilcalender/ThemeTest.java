/*
 * Checks Main_Theme as Settings opens it. A preset tapped stores its zero-based index in the
 * tab_flag preference, shows its check, recolours the theme button and leads on to the day screen;
 * the photo preset asks for storage before it starts the crop screen. openFromSettings walks the
 * whole path each time from a bare FragmentActivity hosting EspFragment, so a second opening reads
 * the stored choice back. The larger tests apply presets and then open the Day and Month entries
 * of the launcher's home, checking the pages of Temp_date_2 and Temp_month_1 through their static
 * pager and adapter. Helpers measure text contrast against the nearest coloured parent, find a
 * list by its heading text and run pager scrolls to their end by advancing the clock.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.canhub.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import app.calendar2.MonthFragment4;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;
import standin.StandInServer;
import tabs.EspFragment;

/** The theme (Main_Theme) as settings opens it: a preset colour, or a photo picked through the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the preferences the screens share, such as tab_flag.
     */
    private final PreferenceStore prefs = new PreferenceStore();

    /** The home's "more" section, Settings, and its theme row tapped. */
    private Main_Theme openFromSettings() {
        // A plain FragmentActivity hosting EspFragment is enough to reach Settings without the
        // full home screen.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EspFragment section = new EspFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, section).commitNow();
        LinearLayout entries = section.requireView().findViewById(R.id.section_items);
        // Clicks the section item labelled "Settings"; the cast assumes every child of
        // section_items is a Button.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (((Button) entries.getChildAt(i)).getText().toString().equals("Settings")) {
                entries.getChildAt(i).performClick();
            }
        }
        // Settings is built from the intent the section started, and its theme row must start
        // Main_Theme.
        Set_Fragment settings = Robolectric.buildActivity(Set_Fragment.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.theme_txt).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(Main_Theme.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Main_Theme.class, started).setup().get();
    }

    @Test
    public void aPresetIsMarkedKeptAndAppliedToTheDayPager() {
        // a fresh install: no colour chosen yet, the default one shows
        Main_Theme theme = openFromSettings();
        // With no choice stored, the first preset's check is visible and the button shows the
        // first colour.
        assertEquals(View.VISIBLE, theme.tabCheck1.getVisibility());
        assertEquals(Color.parseColor("#CC004C"), ((ColorDrawable) theme.themeButton.getBackground()).getColor());

        // img3 is the third preset: tab_flag becomes its zero-based index 2, and the check moves
        // from tabCheck1 to tabCheck3.
        theme.findViewById(R.id.img3).performClick();
        assertEquals(View.GONE, theme.tabCheck1.getVisibility());
        assertEquals(View.VISIBLE, theme.tabCheck3.getVisibility());
        assertEquals(2, prefs.getInt2(app, "tab_flag"));
        assertEquals(Color.parseColor("#C79500"), ((ColorDrawable) theme.themeButton.getBackground()).getColor());

        // The theme button starts the day screen and finishes Main_Theme.
        theme.themeButton.performClick();
        assertEquals(Temp_date_2.class.getName(), shadowOf(theme).getNextStartedActivity().getComponent().getClassName());
        assertTrue(theme.isFinishing());

        // A new Main_Theme can only know the choice from the stored tab_flag, so it must still
        // show check 3.
        Main_Theme again = openFromSettings();
        assertEquals(View.GONE, again.tabCheck1.getVisibility());
        assertEquals(View.VISIBLE, again.tabCheck3.getVisibility());
    }

    @Test
    public void thePhotoTabIsKeptAndAsksForStorageBeforeTheCropScreen() {
        Main_Theme theme = openFromSettings();
        // img6 is the photo preset: tab_flag 5 is stored at once, before any photo exists, and a
        // permission dialog opens.
        theme.findViewById(R.id.img6).performClick();
        assertEquals(5, prefs.getInt2(app, "tab_flag"));
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_ok).performClick();
        // OK on that dialog requests the permission with request code 152.
        assertEquals(152, shadowOf(theme).getLastRequestedPermission().requestCode);

        // The grant is recorded in the shadow application and the result is delivered by hand.
        // Main_Theme then starts the crop screen for a result, with code 203.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        theme.onRequestPermissionsResult(152, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult crop = shadowOf(theme).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(203, crop.requestCode);

        // The photo preset's check is shown while the crop screen is pending.
        assertEquals(View.VISIBLE, theme.tabCheck6.getVisibility());
    }

    @Test
    public void theFourthPresetsMonthOpensOnThisMonth() throws Exception {
        StandInServer.start();
        Main_open_new home = StartTest.startFromLauncher();
        // img4 is the fourth preset, stored as index 3.
        openFromSettings().findViewById(R.id.img4).performClick();
        assertEquals(3, prefs.getInt2(app, "tab_flag"));

        HomeCalendarSectionTest.openEntry(home, "Month");
        // The month pager's current page for this preset must be a MonthFragment4.
        Fragment month = Temp_month_1.pagerAdapter.getItem(Temp_month_1.viewPager.getCurrentItem());
        assertEquals(MonthFragment4.class, month.getClass());
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added: January is 0 and is looked up as "1". The
        // heading is that month's name, " - ", then the year.
        assertEquals(TamilCalendarLabels.getGregorianMonthName("" + (c.get(Calendar.MONTH) + 1)) + " - " + c.get(Calendar.YEAR),
                ((TextView) month.requireView().findViewById(R.id.engg_txt)).getText().toString());
        // The grid must hold at least 28 cells, enough for the shortest month.
        assertTrue(((GridView) month.requireView().findViewById(R.id.gridView1)).getAdapter().getCount() >= 28);
    }

    /**
     * The ten fast rows and their separator lines, matched by index with
     * CalendarUtils.tamilTithis.
     */
    private static final int[] FASTS = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6, R.id.txt7, R.id.txt8, R.id.txt9, R.id.txt10};
    private static final int[] FAST_LINES = {R.id.line1, R.id.line2, R.id.line3, R.id.line4, R.id.line5, R.id.line6, R.id.line7, R.id.line8, R.id.line9, R.id.line10};

    /** The colour of the nearest background behind a view, the window's white if none has one. */
    private static int colourBehind(View view) {
        // The walk stops at the view root, whose parent is not a View. Only ColorDrawable
        // backgrounds count, and any other kind of background is passed over.
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (((View) p).getBackground() instanceof ColorDrawable) {
                return ((ColorDrawable) ((View) p).getBackground()).getColor();
            }
        }
        return Color.WHITE;
    }

    /** The list under the head with this text. */
    private static ViewGroup listHeaded(View view, String head) {
        // Depth-first: the first TextView whose text equals head wins, and its parent is returned
        // as the list; null when no such heading exists.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(head)) {
            return (ViewGroup) view.getParent();
        }
        // The condition also stops non-ViewGroup views, which have no children to search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup list = listHeaded(((ViewGroup) view).getChildAt(i), head);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The screen a button starts, tapped as shown. */
    private static String startedBy(Activity screen, View button) {
        NewUserScreensTest.tap(button);
        // The started screen is read from the shadow of the screen that owns the button.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** The dialog a button opens, tapped as shown; closed again. */
    private static Dialog dialogOf(View button) {
        // Comparing with the previous latest dialog proves this tap opened a new one. It is
        // dismissed so it does not cover the next button.
        Dialog before = ShadowDialog.getLatestDialog();
        NewUserScreensTest.tap(button);
        Dialog opened = ShadowDialog.getLatestDialog();
        assertNotSame(before, opened);
        assertTrue(opened.isShowing());
        opened.dismiss();
        return opened;
    }

    /** The pager's scroll to its new page run to its end, as its animation frames would. */
    private static void settle(ViewPager pager) {
        // Advancing the clock by 600 ms before computeScroll lets the pager's scroller finish in
        // one step, so the scroll reaches the new page.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        pager.computeScroll();
    }

    /** Next then Previous, each tapped on the page shown, move the pager a page on and back. */
    private static void nextAndBack(ViewPager pager) {
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        int at = pager.getCurrentItem();
        // Each page carries its own buttons, so Next is tapped on the current page and Previous on
        // the page after it.
        NewUserScreensTest.tap(pages.getItem(at).requireView().findViewById(R.id.nxt_but));
        assertEquals(at + 1, pager.getCurrentItem());
        settle(pager);
        NewUserScreensTest.tap(pages.getItem(at + 1).requireView().findViewById(R.id.pre_but));
        assertEquals(at, pager.getCurrentItem());
        settle(pager);
    }

    /** Go to, tapped as shown, with a one-digit day and month picked: the day screen opens again on that day. */
    private static void goTo(Activity dayScreen, View button) {
        NewUserScreensTest.tap(button);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: month 2 is March, so the day screen must show
        // "5-3-2027", with day and month written without leading zeros.
        picker.updateDate(2027, 2, 5);
        shadowOf(Looper.getMainLooper()).idle();
        NewUserScreensTest.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen day opens in a new Temp_date_2 built from the started intent, whose static
        // pager then holds that day.
        Robolectric.buildActivity(Temp_date_2.class, shadowOf(dayScreen).getNextStartedActivity()).setup();
        // A 50 ms idle lets the new page's posted setup run before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View day = Temp_date_2.pagerAdapter.getItem(Temp_date_2.viewPager.getCurrentItem()).requireView();
        assertEquals("5-3-2027", ((TextView) day.findViewById(R.id.eng_date)).getText().toString());
    }

    /**
     * The three other-day rows and their expected headings, matched by index.
     */
    private static final int[] OTHER_DAYS = {R.id.txt1, R.id.txt2, R.id.txt3};
    private static final String[] OTHER_NAMES = {"அஷ்டமி", "நவமி", "கரிநாள்"};

    @Test
    public void eachPresetsDayAndMonthPagesShowTheirValuesTheWholeGridAndButtons() throws Exception {
        StandInServer.start();
        Main_open_new home = StartTest.startFromLauncher();
        prefs.putInt2(app, "demo_dialog", 1);
        // Converts dp to px for the size checks: at density 2, 24dp is 48 px and a 1dp line is 2
        // px, which divides back and rounds to 1.
        float density = app.getResources().getDisplayMetrics().density;
        // A note dated today (0 days added, formatted by CalendarUtils), so the day page has a
        // reminder icon to measure.
        app.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null).execSQL("insert into notes (des, date, isremaind, isclose) values ('lamp', ?, 0, 0)",
                new Object[]{CalendarUtils.convertDateFormat(CalendarUtils.getDateAfterDays(0))});
        // Applies each of the six presets and repeats every day and month check on its pages.
        for (int preset : new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6}) {
            openFromSettings().findViewById(preset).performClick();
            Activity dayScreen = HomeCalendarSectionTest.openEntry(home, "Day");
            View day = Temp_date_2.pagerAdapter.getItem(Temp_date_2.viewPager.getCurrentItem()).requireView();
            for (int id : new int[]{R.id.eng_date, R.id.week_day, R.id.tam_month, R.id.neram1_txt}) {
                HomeCalendarSectionTest.assertShown(day.findViewById(id));
            }
            // today's note: its reminder icon is a size a finger finds
            View remind = day.findViewById(R.id.remind_img);
            HomeCalendarSectionTest.assertShown(remind);
            assertTrue(remind.getHeight() >= 24 * density);
            // the rasi lines stand out from what lies behind them; where the times are lay_nearm1, its separators are 1dp
            TextView rasi = day.findViewById(R.id.rasi_txt1);
            HomeCalendarSectionTest.assertShown(rasi);
            // Color.luminance runs from 0 to 1, so the text must differ from its background by
            // more than 0.3 of the full range.
            assertTrue(Math.abs(Color.luminance(rasi.getCurrentTextColor()) - Color.luminance(colourBehind(rasi))) > 0.3);
            for (int id : new int[]{R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.nearam_view, R.id.nearam_view0}) {
                // The check depends on nearam_view0 for every id, so a page without it skips all
                // seven.
                if (day.findViewById(R.id.nearam_view0) != null) {
                    assertEquals(1, Math.round(day.findViewById(id).getHeight() / density));
                }
            }
            // the day's buttons, each tapped as shown, do what their words say
            nextAndBack(Temp_date_2.viewPager);
            dialogOf(day.findViewById(R.id.share_but));
            // Some layouts have no colour button; it is checked only where present.
            if (day.findViewById(R.id.color_but) != null) {
                assertEquals(ColorActivity.class.getName(), startedBy(dayScreen, day.findViewById(R.id.color_but)));
            }
            assertEquals(Temp_date_2.class.getName(), startedBy(dayScreen, day.findViewById(R.id.today_but)));
            assertEquals(Temp_month_1.class.getName(), startedBy(dayScreen, day.findViewById(R.id.month_but)));
            goTo(dayScreen, day.findViewById(R.id.goto_but));

            Activity monthScreen = HomeCalendarSectionTest.openEntry(home, "Month");
            View month = Temp_month_1.pagerAdapter.getItem(Temp_month_1.viewPager.getCurrentItem()).requireView();
            for (int id : new int[]{R.id.gridView_day, R.id.gridView1}) {
                HomeCalendarSectionTest.assertShown(month.findViewById(id));
            }
            GridView grid = month.findViewById(R.id.gridView1);
            // The last cell's bottom must fall within the grid's height, so the whole month fits
            // without scrolling.
            assertTrue(grid.getChildAt(grid.getChildCount() - 1).getBottom() <= grid.getHeight());
            // the fasting days: each fast's name above the dates the code routes to it, and 1dp separators
            ViewGroup fasts = listHeaded(month, "விரத தினங்கள்");
            for (int n = 0; n < 10; n++) {
                assertEquals(CalendarUtils.tamilTithis[n], HomeCalendarSectionTest.labelOf(fasts.findViewById(FASTS[n])));
                assertEquals(1, Math.round(fasts.findViewById(FAST_LINES[n]).getHeight() / density));
            }
            // the auspicious days read against what lies behind them
            TextView muhurtham = listHeaded(month, "சுபமுகூர்த்த தினங்கள்").findViewById(R.id.chid_txt);
            assertTrue(Math.abs(Color.luminance(muhurtham.getCurrentTextColor()) - Color.luminance(colourBehind(muhurtham))) > 0.3);
            // and end with their weekday's name, not its code
            String row = muhurtham.getText().toString();
            // Takes the text after the last " - " (the +3 skips those three characters), which
            // must be one of CalendarUtils.tamilWeekdays.
            assertTrue(row, Arrays.asList(CalendarUtils.tamilWeekdays).contains(row.substring(row.lastIndexOf(" - ") + 3)));
            // the other days: under each one's name, its days of the month with their weekday's name
            ViewGroup others = listHeaded(month, "மற்ற தினங்கள்");
            for (int n = 0; n < OTHER_DAYS.length; n++) {
                TextView days = others.findViewById(OTHER_DAYS[n]);
                HomeCalendarSectionTest.assertShown(days);
                assertEquals(OTHER_NAMES[n], HomeCalendarSectionTest.labelOf(days));
                // Entries are split on ", ", and the text after the first space of each must be a
                // weekday name.
                for (String d : days.getText().toString().split(", ")) {
                    assertTrue(d, Arrays.asList(CalendarUtils.tamilWeekdays).contains(d.substring(d.indexOf(' ') + 1)));
                }
            }
            // the festivals list each day with the festival's name
            Object page = Temp_month_1.pagerAdapter.getItem(Temp_month_1.viewPager.getCurrentItem());
            // Only MonthFragment6 offers addFestivalSection. Given the key chirs_fes, month 12 and
            // year 2026, it must list day 25 with the festival name after three spaces.
            if (page instanceof app.calendar2.MonthFragment6) {
                ((app.calendar2.MonthFragment6) page).addFestivalSection("chirs_fes", "12", "2026", Color.BLUE);
                assertEquals("25   கிறிஸ்துமஸ்", ((TextView) listHeaded(month, "கிறிஸ்தவ பண்டிகைகள்").findViewById(R.id.chid_txt)).getText().toString());
            }
            // the month's buttons, each tapped as shown
            nextAndBack(Temp_month_1.viewPager);
            // The month's colour button, like the day's, is checked only where the layout has one.
            if (month.findViewById(R.id.color_but) != null) {
                assertEquals(ColorActivity.class.getName(), startedBy(monthScreen, month.findViewById(R.id.color_but)));
            }
        }
    }
}
