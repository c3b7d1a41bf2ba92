/*
 * Robolectric tests of the home-screen widget. setUp copies the bundled calendar database, sets
 * the copy flag for the running version code, and replaces today's rows in main_table and
 * rasi_table with known values. Each test creates a widget in the shadow AppWidgetManager and
 * fills it by one of three paths: the rasi picker activity, a direct onUpdate call, or the
 * Dailyword receiver. It then reads the text views back from the view the shadow rendered for that
 * widget id. Today's key is day-month-year without zero padding, for example 5-3-2026 on 5 March
 * 2026, and the inserted rows use the same form.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/** The home-screen widget: its rasi picker fills it with today's date and the chosen rasi's palan. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String today;

    @Before
    public void todayInTheCalendar() throws Exception {
        // createDatabase copies the bundled database. The flag key joins a fixed prefix with the
        // app's version code, so the flag set here covers only the running build.
        new CalendarDbHelper(app).createDatabase();
        new PreferenceStore().putInt2(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app), 1);
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 here and in the month column of the insert
        // below.
        today = c.get(Calendar.DATE) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
        SQLiteDatabase db = new CalendarDbHelper(app).getWritableDatabase();
        // Any bundled rows for today are deleted first, so the inserts below leave exactly one row
        // per table for today's date.
        db.execSQL("delete from main_table where date = ?", new Object[]{today});
        db.execSQL("delete from rasi_table where date = ?", new Object[]{today});
        // weekday, Tamil day, Tamil month and the two good-time strings are fixed. The tests only
        // assert on the morning string nallanerem_m, shown behind a fixed prefix.
        db.execSQL("insert into main_table (date,day,month,year,weekday,tam_day,tam_month,tam_year,nallanerem_m,nallanerem_e)"
                + " values (?,?,?,?,'1','30','8','-','07.45 - 08.45 AM','04.45 - 05.45 PM')", new Object[]{today, "" + c.get(Calendar.DATE),
                "" + (c.get(Calendar.MONTH) + 1), "" + c.get(Calendar.YEAR)});
        // Only the mesam and kanni columns are filled. The picker test clicks the first rasi entry
        // and expects the mesam text.
        db.execSQL("insert into rasi_table (date,mesam,kanni) values (?,'mesam palan of the day','kanni palan')", new Object[]{today});
    }

    /**
     * Returns the text of one TextView in a rendered widget view. A missing id gives a
     * NullPointerException and a non-TextView a ClassCastException, and either one fails the test.
     */
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedRasiAndTodayShowOnTheWidget() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget inflates R.layout.widget for the NewAppWidget provider and returns the new
        // widget id that the rest of the test uses.
        int id = widgets.createWidget(NewAppWidget.class, R.layout.widget);

        // the launcher opens the rasi picker that the widget's provider info names
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, InputDialog.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // setup() takes the picker through create, start and resume, so its rasi list is inflated
        // before the click.
        InputDialog picker = Robolectric.buildActivity(InputDialog.class, configure).setup().get();
        // the picker is a context of its own, whose AppWidgetManager (one system service on a phone) must know the placed widget
        ShadowAppWidgetManager pickerWidgets = shadowOf(AppWidgetManager.getInstance(picker));
        AppWidgetProviderInfo placed = new AppWidgetProviderInfo();
        placed.provider = new ComponentName(app, NewAppWidget.class);
        // getViewFor below reads from this same picker-side manager, so the id and its
        // NewAppWidget provider are registered here before the click pushes an update.
        pickerWidgets.addBoundWidget(id, placed);
        // Clicking the first entry stores that rasi under "rasi_name" plus the widget id in the
        // "pref" file, which the last assertion checks, and fills the widget.
        picker.findViewById(R.id.txt1).performClick();

        View widget = pickerWidgets.getViewFor(id);
        assertEquals(today, text(widget, R.id.date_txt));
        // The rasi line joins the rasi name and its palan column with " - ". The quote line below
        // carries only the morning time, behind its prefix.
        assertEquals("மேஷம் - mesam palan of the day", text(widget, R.id.rasii));
        assertEquals("காலை : 07.45 - 08.45 AM", text(widget, R.id.quote));
        assertEquals("மேஷம்", app.getSharedPreferences("pref", 0).getString("rasi_name" + id, ""));
    }

    @Test
    public void withNoRowForTodayTheFirstRowsShow() {
        SQLiteDatabase db = new CalendarDbHelper(app).getWritableDatabase();
        // Both tables are emptied except for the single 1-1-2000 row, so no row matches today and
        // the widget shows that row's date and texts.
        db.execSQL("delete from main_table");
        db.execSQL("delete from rasi_table");
        db.execSQL("insert into main_table (date,day,month,year,weekday,tam_day,tam_month,tam_year,nallanerem_m,nallanerem_e)"
                + " values ('1-1-2000','1','1','2000','7','17','9','-','09.15 - 10.15 AM','04.45 - 05.45 PM')");
        db.execSQL("insert into rasi_table (date,mesam) values ('1-1-2000','mesam palan')");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(NewAppWidget.class, R.layout.widget);
        // The rasi is stored directly, under the same "rasi_name" + id key the picker writes,
        // instead of going through the picker.
        new PreferenceStore().putString(app, "rasi_name" + id, "மேஷம்");

        // onUpdate is called directly with the app's manager, so the view read from the same
        // shadow below reflects that call.
        new NewAppWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});

        View widget = widgets.getViewFor(id);
        assertEquals("1-1-2000", text(widget, R.id.date_txt));
        assertEquals("மேஷம் - mesam palan", text(widget, R.id.rasii));
        assertEquals("காலை : 09.15 - 10.15 AM", text(widget, R.id.quote));
    }

    @Test
    public void theDailyRefreshWithNoRowForTodayShowsItsFallbackDay() {
        SQLiteDatabase db = new CalendarDbHelper(app).getWritableDatabase();
        // Only today's main_table row is removed. Today's rasi row and the other bundled rows
        // stay, so the test asserts only the quote line.
        db.execSQL("delete from main_table where date = ?", new Object[]{today});
        db.execSQL("insert into main_table (date,day,month,year,weekday,tam_day,tam_month,tam_year,nallanerem_m,nallanerem_e)"
                + " values ('1-1-2018','1','1','2018','2','17','9','-','09.15 - 10.15 AM','04.45 - 05.45 PM')");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(NewAppWidget.class, R.layout.widget);
        // The rasi is written with putString2 here, where the onUpdate test uses putString.
        new PreferenceStore().putString2(app, "rasi_name" + id, "மேஷம்");

        // onReceive gets an empty Intent with no widget id, yet the widget created above is
        // refreshed, as the assertion shows.
        new Dailyword().onReceive(app, new Intent());

        assertEquals("காலை : 09.15 - 10.15 AM", text(widgets.getViewFor(id), R.id.quote));
    }
}
