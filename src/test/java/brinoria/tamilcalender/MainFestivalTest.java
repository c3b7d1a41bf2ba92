/*
 * Adds one festival on 14 January 2031 to the bundled database, sets the category preferences,
 * opens MainFestival and picks 2031 in its year spinner. It then checks the chosen year was saved,
 * that there are twelve month pages on the pager and that January's list holds exactly that
 * festival.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;

/** Festivals, Kotlin copy (MainFestival): a month's festivals of the year chosen in the spinner. */
@RunWith(RobolectricTestRunner.class)
public class MainFestivalTest {
    @Test
    public void theChosenYearsMonthListsItsFestivals() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(context).createDatabase();
        // Opens calender.db by its path for the inserts and closes it before the activity starts.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("calender.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The date here is not zero-padded, matching the other columns' '14' and '1'.
        db.execSQL("insert into main_table (date, day, month, year, weekday, tam_day, tam_month) values ('14-1-2031','14','1','2031','3','1','10')");
        // Only hindu_fes has a value; the other festival columns hold '-'.
        db.execSQL("insert into main_table2 (date, hindu_fes, muslim_fes, chirs_fes, gov_holiday) values ('14-1-2031','தைப்பொங்கல்','-','-','-')");
        db.close();
        PreferenceStore prefs = new PreferenceStore();
        // fess_catt names the column the screen lists, here hindu_fes, the one filled above.
        prefs.putString2(context, "fess_catt", "hindu_fes");
        prefs.putString2(context, "fess_title", "இந்து\u00a0பண்டிகைகள்");

        MainFestival activity = Robolectric.buildActivity(MainFestival.class).setup().get();
        Spinner years = activity.findViewById(R.id.spinner);
        // Selects 2031 if the spinner offers it; if it does not, the selection stays put and the
        // fess_year check fails.
        for (int i = 0; i < years.getCount(); i++) {
            if (years.getItemAtPosition(i).toString().equals("2031")) {
                years.setSelection(i);
            }
        }
        // Lets the spinner's selection callback run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2031", prefs.getString2(context, "fess_year"));
        assertEquals(12, activity.getFragments().size());
        ViewPager2 pager = activity.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();

        // Page 0 is January; idling again before this gives the fragment its view.
        ListView list = activity.getFragments().get(0).getView().findViewById(R.id.listt);
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row to read the festival name.
        assertEquals("தைப்பொங்கல்", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_fess)).getText().toString());
    }
}
