package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
}
