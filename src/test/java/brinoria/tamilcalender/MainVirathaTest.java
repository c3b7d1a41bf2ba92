/*
 * Builds MainViratha over the calendar database copied from the bundle, picks 2026 in the year
 * spinner and index 11 in the pager, then checks December's fasting days and the share and
 * reminder menu items. setUp copies the database and sets two preferences before the activity is
 * created. The chosen year is read back from the fess_year preference. The December page is found
 * among the fragment manager's fragments by its title argument rather than by pager position. Both
 * menu items are checked by the activity they start and the preference they write.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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

/** Fasting days, Kotlin copy (MainViratha): a month's fasting days on December 2026 of the bundled calender.db, its share and reminder. */
@RunWith(RobolectricTestRunner.class)
public class MainVirathaTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        // Copying the bundled database gives the month pages rows to query.
        new CalendarDbHelper(app).createDatabase();
        prefs.putBoolean2(app, "add_remove", true);
        prefs.putString2(app, "fess_title", "விரத\u00a0தினங்கள்");
    }

    @Test
    public void decembersFastingDaysAreListedAndTheMonthGoesToShareAndReminder() {
        MainViratha fasting = Robolectric.buildActivity(MainViratha.class).setup().get();
        Spinner years = fasting.findViewById(R.id.spinner);
        // The loop has no break, so if "2026" were listed twice the last match is selected. If it
        // is absent, the selection stays as it was and the fess_year assertion fails.
        for (int i = 0; i < years.getCount(); i++) {
            if (years.getItemAtPosition(i).toString().equals("2026")) {
                years.setSelection(i);
            }
        }
        // Runs the selection callbacks before the pager is moved, so the year is applied before
        // December is shown.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager2) fasting.findViewById(R.id.pager)).setCurrentItem(11, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026", prefs.getString2(app, "fess_year"));
        View december = fasting.getSupportFragmentManager().getFragments().stream()
                .filter(f -> CalendarUtils.tamilMonths[11].equals(f.getArguments().getString("title")))
                .findFirst().get().getView();
        // txt1 and txt5 hold different lists of days. txt5 shows two December days joined by a
        // comma and a space.
        assertEquals("8 செவ்வாய்", ((TextView) december.findViewById(R.id.txt1)).getText().toString());
        assertEquals("4 வெள்ளி, 18 வெள்ளி", ((TextView) december.findViewById(R.id.txt5)).getText().toString());

        // Share should store the shown month's name under str_value_viratha and start
        // Viratha_Sahre_Activity.
        shadowOf(fasting).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(fasting).getNextStartedActivity();
        assertEquals(Viratha_Sahre_Activity.class.getName(), share.getComponent().getClassName());
        assertEquals(CalendarUtils.tamilMonths[11], prefs.getString2(app, "str_value_viratha"));

        // The reminder item should start Notes_Fragment with notes_type set to "viratha".
        shadowOf(fasting).clickMenuItem(R.id.action_remaind);
        assertEquals(Notes_Fragment.class.getName(), shadowOf(fasting).getNextStartedActivity().getComponent().getClassName());
        assertEquals("viratha", prefs.getString2(app, "notes_type"));
    }
}
