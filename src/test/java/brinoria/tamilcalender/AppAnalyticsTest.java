/*
 * Checks that starting the process, where the manifest's `AppAnalytics` application is created,
 * already sets up the local databases. The application is read from Robolectric before any
 * activity exists. Each of its three database handles is then asked for its table names through
 * `sqlite_master`. A note row is written and read back to confirm the columns the reminders query.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The process start: the manifest's application creates the local tables before any screen. */
@RunWith(RobolectricTestRunner.class)
public class AppAnalyticsTest {

    /**
     * Lists the table names from `sqlite_master` and closes the cursor when done. The name set is
     * unordered, so callers compare with `containsAll`.
     */
    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("select name from sqlite_master where type='table'", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    @Test
    public void processStartCreatesTheNotificationNotesAndCoinTables() {
        // The cast succeeds only if the manifest names `AppAnalytics` as the application class.
        AppAnalytics app = (AppAnalytics) RuntimeEnvironment.getApplication();
        assertTrue(tables(app.myDb).containsAll(Set.of("noti_cal", "notify_mark", "notify_saved", "share_noti")));
        assertTrue(tables(app.getMyDb1()).containsAll(Set.of("notify_saved", "jothi_saved", "story_saved", "home_button_saved", "notes")));
        assertTrue(tables(app.coinsDb).containsAll(Set.of("coins_click_offline", "coins_click_master")));

        // a note written now has the columns that the reminders read back
        app.getMyDb1().execSQL("insert into notes (title, des, date, time, isremaind, isclose) values (?,?,?,?,?,?)",
                new Object[]{"t", "pooja", "15-12-2026", "18:30", 1, 0});
        // The count of 1 assumes the notes table starts empty at process start, so the row found
        // is the one just inserted.
        try (Cursor c = app.getMyDb1().rawQuery("select des, time from notes where isremaind = 1 and isclose = 0", null)) {
            assertEquals(1, c.getCount());
        }
    }
}
