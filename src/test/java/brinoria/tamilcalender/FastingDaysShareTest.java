/*
 * A Robolectric test that seeds two February 2031 fasting days into the calendar database. It also
 * stores the year and the month name in preferences. It then builds the share sheet with no
 * intent, checks the fields filled from those rows, and runs the looper until the sheet has
 * started a share chooser.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;

/** The fasting days of a month drawn as a sheet and shared as an image (Viratha_Sahre_Activity). */
@RunWith(RobolectricTestRunner.class)
public class FastingDaysShareTest {
    @Test
    public void theMonthsFastingDaysFillTheSheetWhichIsThenShared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(context).createDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("calender.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Each fasting day needs a main_table row and a virathaday row with the same date text.
        // Dates are written as day-month-year with no zero padding.
        db.execSQL("insert into main_table (date, day, month, year, weekday, tam_day, tam_month) values ('3-2-2031','3','2','2031','2','20','10')");
        db.execSQL("insert into main_table (date, day, month, year, weekday, tam_day, tam_month) values ('17-2-2031','17','2','2031','2','5','11')");
        // Code '1' on 3 February fills the first field and code '3' on 17 February fills the
        // second, as the assertions below show.
        db.execSQL("insert into virathaday (date, viratham, time) values ('3-2-2031','1','06.00')");
        db.execSQL("insert into virathaday (date, viratham, time) values ('17-2-2031','3','06.00')");
        db.close();
        PreferenceStore prefs = new PreferenceStore();
        prefs.putString2(context, "fess_year", "2031");
        // The month is stored as the Gregorian month name for "2", the same form the fasting
        // screen stored as டிசம்பர் for December.
        prefs.putString2(context, "str_value_viratha", TamilCalendarLabels.getGregorianMonthName("2"));

        Viratha_Sahre_Activity activity = Robolectric.buildActivity(Viratha_Sahre_Activity.class).setup().get();
        assertEquals("3 2", ((TextView) activity.findViewById(R.id.txt1)).getText().toString());   // amavasai
        assertEquals("17 2", ((TextView) activity.findViewById(R.id.txt2)).getText().toString());  // pournami
        assertEquals(View.GONE, activity.findViewById(R.id.lay4).getVisibility());               // no dasami

        // Lets main-thread work that is due within 50 ms run; the chooser is started within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
    }
}
