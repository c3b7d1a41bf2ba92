package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.CalendarDbHelper;

/** Fasting-day search by year (Main_search), as the calendar-search link opens it, on the bundled calender.db. */
@RunWith(RobolectricTestRunner.class)
public class FastingSearchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the database exists when the search screen queries it.
        new CalendarDbHelper(context).createDatabase();
    }

    private Main_search openFromLink() {
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/search_calendar"))).setup().get();
        // The router only records the intent it starts; this line collects it.
        Intent started = shadowOf(router).getNextStartedActivity();
        assertEquals(Main_search.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so any extras the router added reach the screen.
        return Robolectric.buildActivity(Main_search.class, started).setup().get();
    }

    private static void choose(Main_search search, int spinner, String value) {
        Spinner s = search.findViewById(spinner);
        // Matching goes by displayed text, and the loop does not stop at a match. With duplicate
        // labels the last one wins; with no match the selection is unchanged.
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().equals(value)) {
                s.setSelection(i);
            }
        }
        // Idles so the selection callback and the list refresh it posts have run before items is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Main_search search, int position) {
        RecyclerView list = search.findViewById(R.id.listt);
        // Hands off to a shared helper that returns the row view at the given position of the
        // list.
        return LibraryScreensTap.row(list, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aYearAndAFastListTheDaysOfThatYearOnly() {
        Main_search search = openFromLink();
        assertEquals("நாட்காட்டி தேடல்", search.getSupportActionBar().getTitle().toString());
        choose(search, R.id.spin_year, "2027");
        choose(search, R.id.spin_days, "ஏகாதசி");

        // With 2027 and ekadasi chosen, items holds 25 rows, starting on 2 January and then 17
        // January.
        assertEquals(25, search.items.size());
        View first = row(search, 0);
        assertEquals("2-1-2027", text(first, R.id.date));
        assertEquals("ஜனவரி - சனி", text(first, R.id.day));
        assertEquals("ஏகாதசி", text(first, R.id.viratham));
        // Ekadasi rows carry no waning-moon icon, and the legend above the list is hidden as well.
        assertEquals(View.GONE, first.findViewById(R.id.waning_moon).getVisibility());
        assertEquals("17-1-2027", search.items.get(1).get("date"));
        assertEquals(View.GONE, search.findViewById(R.id.waning_moon_lay).getVisibility());

        // Changing only the year filters again with the same fast: 2026 gives 24 rows, the first
        // on 13 January.
        choose(search, R.id.spin_year, "2026");
        assertEquals(24, search.items.size());
        assertEquals("13-1-2026", search.items.get(0).get("date"));
    }

    @Test
    public void muhurthamDaysAreTheAuspiciousDaysEachWithTheWaxingMoonMark() {
        Main_search search = openFromLink();
        choose(search, R.id.spin_year, "2026");
        choose(search, R.id.spin_days, "சுபமுகூர்த்தம்");

        // For muhurtham the legend layout is visible, and its second child holds the label text.
        assertEquals(View.VISIBLE, search.findViewById(R.id.waning_moon_lay).getVisibility());
        assertEquals("வளர்பிறை முகூர்த்தம்", ((TextView) ((ViewGroup) search.findViewById(R.id.waning_moon_lay)).getChildAt(1)).getText().toString());
        assertEquals(52, search.items.size());   // the days Auspicious days lists for 2026
        View first = row(search, 0);
        assertEquals("2-1-2026", text(first, R.id.date));
        assertEquals("சுபமுகூர்த்தம்", text(first, R.id.viratham));
        // The mark is checked at both ends of the list: position 0 and position 51, the last of
        // 52.
        assertEquals(View.VISIBLE, first.findViewById(R.id.waning_moon).getVisibility());
        assertEquals(View.VISIBLE, row(search, 51).findViewById(R.id.waning_moon).getVisibility());
    }
}
