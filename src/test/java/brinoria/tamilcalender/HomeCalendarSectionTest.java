/*
 * Checks the home's calendar section: each entry's button starts the expected screen, and on the
 * real home each screen shows its values where the user can see them. A plain FragmentActivity
 * hosting CalendarFragment is enough to check routing. The later tests start the full home through
 * StartTest and reach the section fragment through its ViewPager2 tag. The package-visible helpers
 * do the shared work: openEntry taps an entry and builds the started screen, assertShown checks a
 * view has size, text and an unclipped place in the window, and labelOf reads the caption placed
 * before a value.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import standin.StandInServer;
import tabs.CalendarFragment;

/** The home's calendar section offers the calendar screens of this part, and each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeCalendarSectionTest {

    @Test
    public void calendarSectionOpensTheDayMonthYearNotesAndSheets() {
        // A bare FragmentActivity is enough to host the section, so routing is checked without
        // starting the home or the StandInServer.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalendarFragment section = new CalendarFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, section).commitNow();
        LinearLayout entries = section.requireView().findViewById(R.id.section_items);

        List<String> offered = new ArrayList<>();
        String[][] expected = {{"Today", Main_Daily.class.getName()}, {"Tomorrow", Main_Daily1.class.getName()},
                {"Day", Temp_date_2.class.getName()}, {"Month", Temp_month_1.class.getName()},
                {"Year", Main_yearly.class.getName()}, {"Notes", Notes_List.class.getName()}};
        // Labels are gathered first and each expected entry is found by its label, so the button
        // order does not matter; a missing label gives index -1, getChildAt returns null and the
        // click fails.
        for (int i = 0; i < entries.getChildCount(); i++) {
            offered.add(((Button) entries.getChildAt(i)).getText().toString());
        }
        for (String[] entry : expected) {
            int at = offered.indexOf(entry[0]);
            entries.getChildAt(at).performClick();
            // Each click queues one started intent and getNextStartedActivity consumes it, so the
            // six checks pair up one to one.
            assertEquals(entry[1], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Notes_List as the intent opens it: its add button opens the note editor, whose date this returns. */
    private static String addedNoteDate(Intent toList) {
        // The intent from the section or the header is replayed so Notes_List gets the same
        // extras; the editor its add button starts is itself an Activity, Notes_Fragment.
        Notes_List list = Robolectric.buildActivity(Notes_List.class, toList).setup().get();
        assertEquals("+ Add note", ((TextView) list.findViewById(R.id.add_new)).getText().toString());
        list.findViewById(R.id.add_new).performClick();
        Notes_Fragment note = Robolectric.buildActivity(Notes_Fragment.class, shadowOf(list).getNextStartedActivity()).setup().get();
        return ((TextView) note.findViewById(R.id.date_txt)).getText().toString();
    }

    @Test
    public void onAFreshInstallMonthShowsAndNotesAddForToday() throws Exception {
        StandInServer.start();
        Main_open_new home = StartTest.startFromLauncher();
        ViewPager2 pager = home.findViewById(R.id.viewpager);
        // FragmentStateAdapter tags each page fragment as f plus its item id, which is how the
        // first page, the calendar section, is found without a reference to it.
        LinearLayout entries = home.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(0))
                .requireView().findViewById(R.id.section_items);
        Calendar c = Calendar.getInstance();
        // Built as day/month/year without zero padding, with Calendar.MONTH shifted by one because
        // it counts from 0.
        String today = c.get(Calendar.DATE) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);

        for (int i = 0; i < entries.getChildCount(); i++) {
            String entry = ((Button) entries.getChildAt(i)).getText().toString();
            if (entry.equals("Month")) {
                entries.getChildAt(i).performClick();
                // Temp_month_1 exposes its pager and adapter as static fields, read after idling
                // so the current month page has a view whose bar colour can be checked.
                Robolectric.buildActivity(Temp_month_1.class, shadowOf(home).getNextStartedActivity()).setup();
                shadowOf(Looper.getMainLooper()).idle();
                ColorDrawable bar = (ColorDrawable) Temp_month_1.pagerAdapter.getItem(Temp_month_1.viewPager.getCurrentItem())
                        .requireView().findViewById(R.id.app_bar).getBackground();
                assertEquals(Color.parseColor("#CC004C"), bar.getColor());
            } else if (entry.equals("Notes")) {
                entries.getChildAt(i).performClick();
                // The Notes entry's add button opens the editor on today's date.
                assertEquals(today, addedNoteDate(shadowOf(home).getNextStartedActivity()));
            }
        }
        // the header's reminders button, with no notes_date left by the entry above
        home.getSharedPreferences("pref", 0).edit().remove("notes_date").commit();
        home.findViewById(R.id.alarm_but).performClick();
        assertEquals(today, addedNoteDate(shadowOf(home).getNextStartedActivity()));
    }

    /** Taps the entry of the home's calendar section and starts the screen it opens, laid out. */
    static Activity openEntry(Main_open_new home, String entry) throws Exception {
        ViewPager2 pager = home.findViewById(R.id.viewpager);
        LinearLayout entries = home.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(0))
                .requireView().findViewById(R.id.section_items);
        // Every button whose label matches is clicked and only the next started intent is used; an
        // unknown label starts nothing and the intent lookup then fails.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (((Button) entries.getChildAt(i)).getText().toString().equals(entry)) {
                entries.getChildAt(i).performClick();
            }
        }
        Intent started = shadowOf(home).getNextStartedActivity();
        // The started class is resolved by name so one helper serves any screen; idleFor advances
        // the looper clock 50 ms so work posted with a short delay runs before the caller inspects
        // the screen.
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return screen;
    }

    /** The view the code set has a size and lies in the window, or inside a parent that scrolls to it. */
    static void assertShown(View view) {
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        if (view instanceof TextView) {
            assertFalse(((TextView) view).getText().toString().isEmpty());
        }
        // the user scrolls a list to what it holds: so up to its nearest list the view is not cut off by
        // its parents, each list likewise up to the next, and the outermost lies in the window
        View inWindow = view;
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        // rect stays in the current parent's coordinates, each step adding the child's offset and
        // subtracting the parent's scroll. A scrolling parent resets rect to its own bounds and
        // becomes inWindow; any other parent must overlap rect, and intersect also clips rect to
        // that overlap. For example a 40 px view at top 300 inside a 200 px tall LinearLayout
        // fails, while the same view inside a ScrollView passes.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            rect.offset(child.getLeft() - parent.getScrollX(), child.getTop() - parent.getScrollY());
            if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof RecyclerView) {
                inWindow = parent;
                rect.set(0, 0, parent.getWidth(), parent.getHeight());
            } else {
                assertTrue(rect.intersect(0, 0, parent.getWidth(), parent.getHeight()));
            }
        }
        // getGlobalVisibleRect is false when the outermost scroller, or the view itself when none
        // encloses it, has no part on screen.
        assertTrue(inWindow.getGlobalVisibleRect(new Rect()));
    }

    /** The words written just before a value in its list. */
    static String labelOf(View value) {
        ViewGroup list = (ViewGroup) value.getParent();
        // The caption is the sibling just before the value and must be a TextView; a value first
        // in its parent has no caption and fails.
        return ((TextView) list.getChildAt(list.indexOfChild(value) - 1)).getText().toString();
    }

    @Test
    public void theFirstDayPagesDemoShowsItsPictureAboveOk() throws Exception {
        StandInServer.start();
        Main_open_new home = StartTest.startFromLauncher();
        openEntry(home, "Day");
        // The first start of the Day screen shows a demo dialog, and its picture is the sibling
        // just before btnok.
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.btnok);
        ViewGroup demo = (ViewGroup) ok.getParent();
        ImageView picture = (ImageView) demo.getChildAt(demo.indexOfChild(ok) - 1);
        assertShown(picture);
        assertNotNull(picture.getDrawable());
        assertShown(ok);
        // Both share one parent, so comparing bottom with top shows the picture ends above the OK
        // button.
        assertTrue(picture.getBottom() <= ok.getTop());
    }

    @Test
    public void theHomesToolbarAndTopicDialogShowTheirButtons() throws Exception {
        StandInServer.start();
        Main_open_new home = StartTest.startFromLauncher();
        for (int id : new int[]{R.id.noti_but, R.id.alarm_but, R.id.search_but, R.id.share_but, R.id.info_but, R.id.feed_but, R.id.share_but1}) {
            assertShown(home.findViewById(id));
        }
        // the first start's topic dialog: its white OK on a coloured card
        Dialog topics = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // The last shown dialog holding ok_card is kept; if none has it, topics stays null and
            // the colour checks fail.
            topics = shown.findViewById(R.id.ok_card) != null ? shown : topics;
        }
        assertNotEquals(Color.WHITE, ((CardView) topics.findViewById(R.id.ok_card)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.WHITE, ((TextView) topics.findViewById(R.id.btnSend)).getCurrentTextColor());
    }

    @Test
    public void theDayMonthYearTodayAndTomorrowPagesShowTheirValuesDayAndMonthOnToday() throws Exception {
        StandInServer.start();
        Main_open_new home = StartTest.startFromLauncher();
        // Set before the Day entry opens, unlike the previous test where that screen shows a demo
        // dialog on its first start.
        new PreferenceStore().putInt2(home, "demo_dialog", 1);
        // a day visited before, as the year view's day stores it
        new PreferenceStore().putString2(home, "click_date1", "1-1-2027");
        Calendar c = Calendar.getInstance();

        openEntry(home, "Day");
        View day = Temp_date_2.pagerAdapter.getItem(Temp_date_2.viewPager.getCurrentItem()).requireView();
        // Despite the stored click_date1, the Day page opens on today's date, getDateAfterDays(0).
        assertEquals(CalendarUtils.getDateAfterDays(0), ((TextView) day.findViewById(R.id.eng_date)).getText().toString());
        for (int id : new int[]{R.id.lay_rasi1, R.id.neram1_txt, R.id.eng_date, R.id.week_day, R.id.month_but, R.id.today_but}) {
            assertShown(day.findViewById(id));
        }

        openEntry(home, "Month");
        int current = Temp_month_1.viewPager.getCurrentItem();
        // Titles are month,year with a 1-based month, so the current page is the present month.
        assertEquals((c.get(Calendar.MONTH) + 1) + "," + c.get(Calendar.YEAR), Temp_month_1.pagerAdapter.titles.get(current));
        View month = Temp_month_1.pagerAdapter.getItem(current).requireView();
        for (int id : new int[]{R.id.engg_txt, R.id.gridView1, R.id.main_lay, R.id.pre_but, R.id.nxt_but, R.id.color_but}) {
            assertShown(month.findViewById(id));
        }
        // the fasting days: each fast's name above the dates the code routes to it, and 1dp separators
        ViewGroup fasts = (ViewGroup) ((ViewGroup) month.findViewById(R.id.main_lay)).getChildAt(0);
        int[] dates = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6, R.id.txt7, R.id.txt8, R.id.txt9, R.id.txt10};
        int[] lines = {R.id.line1, R.id.line2, R.id.line3, R.id.line4, R.id.line5, R.id.line6, R.id.line7, R.id.line8, R.id.line9, R.id.line10};
        for (int n = 0; n < dates.length; n++) {
            assertEquals(CalendarUtils.tamilTithis[n], labelOf(fasts.findViewById(dates[n])));
            assertEquals(1, Math.round(fasts.findViewById(lines[n]).getHeight() / fasts.getResources().getDisplayMetrics().density));
        }

        RecyclerView months = openEntry(home, "Year").findViewById(R.id.list);
        // Polls up to 100 rounds, sleeping 30 ms and advancing the looper clock 30 ms each round,
        // until the year list has laid out its first month row.
        for (int i = 0; i < 100 && months.getChildCount() == 0; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        assertShown(months.getChildAt(0).findViewById(R.id.month_txt));
        assertShown(months.getChildAt(0).findViewById(R.id.tam_month));

        for (String sheet : new String[]{"Today", "Tomorrow"}) {
            Activity shown = openEntry(home, sheet);
            for (int id : new int[]{R.id.datee, R.id.txt12, R.id.txt22, R.id.txt32, R.id.txt42, R.id.btn_close1, R.id.btn_close}) {
                assertShown(shown.findViewById(id));
            }
            // In both sheets, the caption before each value must be the Tamil word at the same
            // index of words.
            int[] values = {R.id.datee, R.id.neram1_txt, R.id.ragu_txt, R.id.txt12, R.id.txt22};
            String[] words = {"தேதி", "நல்ல நேரம் காலை", "இராகு காலம்", "திதி", "நட்சத்திரம்"};
            for (int i = 0; i < values.length; i++) {
                assertEquals(words[i], labelOf(shown.findViewById(values[i])));
            }
        }
    }
}
