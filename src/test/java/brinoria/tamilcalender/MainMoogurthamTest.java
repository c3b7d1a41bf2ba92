/*
 * Adds one muhurtham day on 9 January 2031 to the bundled database, opens MainMoogurtham, picks
 * 2031 in the year spinner and goes to the first month page. The January page, found by its title
 * argument, must list one collapsed header for that day; tapping it adds a details row. Back then
 * finishes the activity directly.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/** Auspicious days, Kotlin copy (MainMoogurtham): a month's muhurtham days on Main_moogurtham's month pages, each opening to its details. */
@RunWith(RobolectricTestRunner.class)
public class MainMoogurthamTest {
    @Test
    public void aMonthListsItsMuhurthamDaysAndADayOpensToItsDetails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(context).createDatabase();
        // Opened by path for the two inserts and closed before the activity reads the file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("calender.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("insert into main_table (date, day, month, year, weekday, tam_day, tam_month) values ('9-1-2031','9','1','2031','5','25','9')");
        // valrpirai is '1', and the header's waning_moon icon is expected visible.
        db.execSQL("insert into moogurtham_table (date, thethi, star, yokam, time, lakknam, valrpirai) values ('9-1-2031','தசமி','1','சித்த','9.00 - 10.30','மகரம்','1')");
        db.close();
        new PreferenceStore().putString2(context, "fess_title", "சுபமுகூர்த்த நாட்கள்");
        new PreferenceStore().putBoolean2(context, "add_remove", true);

        MainMoogurtham activity = Robolectric.buildActivity(MainMoogurtham.class).setup().get();
        Spinner years = activity.findViewById(R.id.spinner);
        // Selects 2031 if offered; the fess_year check fails otherwise.
        for (int i = 0; i < years.getCount(); i++) {
            if (years.getItemAtPosition(i).toString().equals("2031")) {
                years.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager2) activity.findViewById(R.id.pager)).setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2031", new PreferenceStore().getString2(context, "fess_year"));
        // The progress view is hidden once the year's months have loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        // The page is picked by its title argument equal to the first Tamil month name, not by its
        // index in the fragment manager.
        Fragment january = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> CalendarUtils.tamilMonths[0].equals(f.getArguments().getString("title")))
                .findFirst().get();
        RecyclerView list = january.getView().findViewById(R.id.listt);
        assertEquals(1, list.getAdapter().getItemCount());   // the day's header, collapsed
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, header.findViewById(R.id.waning_moon).getVisibility());
        // Tapped through the shared helper as a user would; the idle lets the list redraw.
        NewUserScreensTest.tap(header);
        shadowOf(Looper.getMainLooper()).idle();
        // One header plus one details row.
        assertEquals(2, list.getAdapter().getItemCount());   // and its details

        // no interstitial came, so Back leaves at once
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
