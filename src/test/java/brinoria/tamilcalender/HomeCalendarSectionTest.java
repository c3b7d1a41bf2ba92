package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.StandInServer;
import tabs.CalendarFragment;

/** The home's calendar section offers the calendar screens of this part, and each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeCalendarSectionTest {

    @Test
    public void calendarSectionOpensTheDayMonthYearNotesAndSheets() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalendarFragment section = new CalendarFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, section).commitNow();
        LinearLayout entries = section.requireView().findViewById(R.id.section_items);

        List<String> offered = new ArrayList<>();
        String[][] expected = {{"Today", Main_Daily.class.getName()}, {"Tomorrow", Main_Daily1.class.getName()},
                {"Day", Temp_date_2.class.getName()}, {"Month", Temp_month_1.class.getName()},
                {"Year", Main_yearly.class.getName()}, {"Notes", Notes_List.class.getName()}};
        for (int i = 0; i < entries.getChildCount(); i++) {
            offered.add(((Button) entries.getChildAt(i)).getText().toString());
        }
        for (String[] entry : expected) {
            int at = offered.indexOf(entry[0]);
            entries.getChildAt(at).performClick();
            assertEquals(entry[1], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Notes_List as the intent opens it: its add button opens the note editor, whose date this returns. */
    private static String addedNoteDate(Intent toList) {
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
        LinearLayout entries = home.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(0))
                .requireView().findViewById(R.id.section_items);
        Calendar c = Calendar.getInstance();
        String today = c.get(Calendar.DATE) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);

        for (int i = 0; i < entries.getChildCount(); i++) {
            String entry = ((Button) entries.getChildAt(i)).getText().toString();
            if (entry.equals("Month")) {
                entries.getChildAt(i).performClick();
                Robolectric.buildActivity(Temp_month_1.class, shadowOf(home).getNextStartedActivity()).setup();
                shadowOf(Looper.getMainLooper()).idle();
                ColorDrawable bar = (ColorDrawable) Temp_month_1.pagerAdapter.getItem(Temp_month_1.viewPager.getCurrentItem())
                        .requireView().findViewById(R.id.app_bar).getBackground();
                assertEquals(Color.parseColor("#CC004C"), bar.getColor());
            } else if (entry.equals("Notes")) {
                entries.getChildAt(i).performClick();
                assertEquals(today, addedNoteDate(shadowOf(home).getNextStartedActivity()));
            }
        }
        // the header's reminders button, with no notes_date left by the entry above
        home.getSharedPreferences("pref", 0).edit().remove("notes_date").commit();
        home.findViewById(R.id.alarm_but).performClick();
        assertEquals(today, addedNoteDate(shadowOf(home).getNextStartedActivity()));
    }
}
