/*
 * Checks that the second day widget, placed through Robolectric's widget manager, fills its day,
 * month and Tamil-date views from the calendar database's main_table. The first two tests prepare
 * the database and mark it as already moved, edit the rows, then place the widget and read its
 * views. The third places the widget on an unprepared database, waits for the preference flag that
 * marks the move, and then runs the main looper until the day view has text.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/** The newer day widget (NewAppWidget2), placed as a launcher places it: the day, its month and Tamil date from calender.db. */
@RunWith(RobolectricTestRunner.class)
public class DayWidget2Test {
    private final Application app = RuntimeEnvironment.getApplication();

    private void databaseInPlace() throws Exception {
        new CalendarDbHelper(app).createDatabase();
        // The flag key is the prefix joined to the app's version code, so only this build's flag
        // is set; a nonzero value lets the widget read the database at once.
        new PreferenceStore().putInt2(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app), 1);
    }

    /**
     * Set by place() and read again in the first-run test, which must fetch the widget's view anew
     * after each update.
     */
    private int placedId;

    private View place() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        placedId = widgets.createWidget(NewAppWidget2.class, R.layout.widget2);
        return widgets.getViewFor(placedId);
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysRowShowsWithTheDayPadded() throws Exception {
        databaseInPlace();
        SQLiteDatabase db = new CalendarDbHelper(app).getWritableDatabase();
        // Any existing row for today's key is removed first, so the row inserted next is the one
        // the widget finds for today.
        db.execSQL("delete from main_table where date = ?", new Object[]{NewAppWidget2.getDateKey()});
        db.execSQL("insert into main_table (date,day,month,year,weekday,tam_day,tam_month,tam_year) values (?,'7','3','2026','1','30','8','-')",
                new Object[]{NewAppWidget2.getDateKey()});
        View widget = place();
        // The stored day '7' must come out zero-padded to two digits.
        assertEquals("07", text(widget, R.id.widget2_day));
        assertEquals("மார்ச்", text(widget, R.id.widget2_month));
        // In this case the Tamil month and day share a line and the weekday name follows after a
        // line break.
        assertEquals("கார்த்திகை -  30\nஞாயிறு", text(widget, R.id.widget2_date));
    }

    @Test
    public void withNoRowForTodayTheFirstRowShows() throws Exception {
        databaseInPlace();
        SQLiteDatabase db = new CalendarDbHelper(app).getWritableDatabase();
        db.execSQL("delete from main_table");
        // With the table holding only this row, no row matches today's key, so the widget falls
        // back to the first row.
        db.execSQL("insert into main_table (date,day,month,year,weekday,tam_day,tam_month,tam_year) values ('1-1-2000','12','1','2000','7','17','9','-')");
        View widget = place();
        assertEquals("12", text(widget, R.id.widget2_day));
        assertEquals("ஜனவரி", text(widget, R.id.widget2_month));
        // In the fallback the weekday name follows a comma on the same line, not a line break.
        assertEquals("மார்கழி -  17, சனி", text(widget, R.id.widget2_date));
    }

    @Test
    public void onTheFirstRunTheDatabaseIsMovedThenTheWidgetDrawn() throws Exception {
        View widget = place();
        // Waits up to 200 × 25 ms, 5 seconds in all, for the move to write a nonzero flag.
        for (int i = 0; i < 200 && new PreferenceStore().getInt2(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app)) == 0; i++) {
            Thread.sleep(25);
        }
        // Waits up to 100 passes. Each pass runs the main looper and fetches the current view,
        // because the view read before the update stays empty.
        for (int i = 0; i < 100 && text(widget, R.id.widget2_day).isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(placedId);
        }
        assertFalse(text(widget, R.id.widget2_day).isEmpty());
    }
}
