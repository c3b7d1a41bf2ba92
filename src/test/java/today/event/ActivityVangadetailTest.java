/*
 * Robolectric tests that open ActivityVangadetail with a HashMap under the "hashMap" extra and
 * read back what its views show. The int preference "activity_value" is written before each open
 * and picks which kind of map the screen reads: 1 goes with the product/rate/mobile keys of a
 * listing, and 0 with the title/start_date keys of an event. Each test fills preferences and the
 * map, calls open, then checks text, row visibility, the photo pager and, for an event, the share
 * intent.
 */
package today.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;

/** The Kotlin buy/sell and event detail screen, started with the "hashMap" extra as the event list sends it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVangadetailTest {

    /**
     * Robolectric's application context, used both for the preferences and as the intent's package
     * context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Preference writes must happen before open, because setup() runs onCreate, which is where the
     * screen reads them.
     */
    private final PreferenceStore prefs = new PreferenceStore();

    /**
     * setup() drives create, start and resume, so the returned screen already has its views filled
     * from the extra.
     */
    private ActivityVangadetail open(HashMap<String, Object> item) {
        Intent intent = new Intent(context, ActivityVangadetail.class).putExtra("hashMap", item);
        return Robolectric.buildActivity(ActivityVangadetail.class, intent).setup().get();
    }

    /**
     * Casts the found view to TextView, so an id that names another kind of view fails with
     * ClassCastException.
     */
    private static String text(ActivityVangadetail screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void listingShowsRateNumbersAndPhotosAndHidesEmptyOrZeroRows() {
        // Value 1 sends the screen down the listing path.
        prefs.putInt2(context, "activity_value", 1);
        prefs.putString2(context, "fess_title", "Vegetables");
        prefs.putString2(context, "vanga_item", "kai");
        HashMap<String, Object> item = new HashMap<>();
        item.put("product", "Tomato");
        item.put("username", "Ravi");
        // The empty entry between the two commas is expected to vanish: txt3 should read the two
        // numbers joined by " , ".
        item.put("mobile", "9000000001,,9000000002");
        item.put("rate", "500 / kg");
        item.put("place", "Melur");
        item.put("taluk", "Melur");
        item.put("district", "Madurai");
        item.put("qnt", "");
        item.put("details", "fresh");
        item.put("discount", "0");
        item.put("colors", "red");
        item.put("age", "2");
        item.put("imageurl", "a.jpg,b.jpg");

        ActivityVangadetail screen = open(item);
        assertEquals("Tomato", text(screen, R.id.txtName));
        // The rate "500 / kg" is expected reordered as "kg 500" followed by the given suffix.
        assertEquals("kg 500 \u0bb0\u0bc2\u0baa\u0bbe\u0baf\u0bcd", text(screen, R.id.txt4));
        assertEquals("9000000001 , 9000000002", text(screen, R.id.txt3));
        // In this map only qnt is empty and only discount is "0", and lay5 and lay7 are the rows
        // expected hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.lay5).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lay7).getVisibility());
        // colours and age are for cattle only
        assertEquals(View.GONE, screen.findViewById(R.id.lay8).getVisibility());
        // lay6 is expected to stay visible for this map.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay6).getVisibility());
        // "a.jpg,b.jpg" splits on the comma into two pages.
        assertEquals(2, screen.binding.pager.getAdapter().getCount());
    }

    @Test
    public void listingWithoutRateOpensWithTheRateRowHidden() {
        prefs.putInt2(context, "activity_value", 1);
        prefs.putString2(context, "vanga_item", "kai");
        HashMap<String, Object> item = new HashMap<>();
        item.put("product", "Onion");
        item.put("mobile", "9000000001");
        // An empty rate must hide the whole rate row (lay4) rather than show an empty one.
        item.put("rate", "");
        item.put("imageurl", "a.jpg");

        ActivityVangadetail screen = open(item);
        assertEquals("Onion", text(screen, R.id.txtName));
        assertEquals(View.GONE, screen.findViewById(R.id.lay4).getVisibility());
    }

    @Test
    public void eventShowsItsDatesAndSharesThem() {
        // Value 0 selects the event path, which reads "title", "discrption", "start_date" and
        // "end_date" instead of the listing keys.
        prefs.putInt2(context, "activity_value", 0);
        HashMap<String, Object> item = new HashMap<>();
        item.put("name", "Temple festival");
        item.put("title", "Ther thiruvizha");
        item.put("discrption", "Car festival");
        item.put("address", "East street");
        item.put("city", "Madurai");
        item.put("district", "Madurai");
        item.put("start_date", "2024-03-05 9:05");
        item.put("end_date", "2024-03-06 18:30");
        // An empty photo list must still let the screen open.
        item.put("imge_url", "");

        ActivityVangadetail screen = open(item);
        assertEquals("Ther thiruvizha", text(screen, R.id.txtName));
        assertEquals("Car festival", text(screen, R.id.txt1));
        String dates = text(screen, R.id.txt3);
        // "2024-03-05 9:05" is expected as "05/03/2024 - " plus the 12-hour time; comparing with
        // CalendarUtils.formatTime12h(9, 5) keeps the test tied to the app's own time format
        // rather than a literal.
        assertTrue(dates, dates.contains("05/03/2024 - " + CalendarUtils.formatTime12h(9, 5)));
        assertTrue(dates, dates.contains("06/03/2024 - " + CalendarUtils.formatTime12h(18, 30)));
        assertEquals(View.GONE, screen.findViewById(R.id.lay4).getVisibility());

        // The share menu item should start a chooser, which the shadow records as the next started
        // activity.
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps the real share intent in EXTRA_INTENT, and the shared text sits in
        // that inner intent's EXTRA_TEXT.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Ther thiruvizha") && shared.contains("05/03/2024") && shared.contains("East street"));
    }
}
