/*
 * Tests the vasthu screen (Main_vasthunew) reached through the "vasthu" link. Fragment 0 is a
 * NotifyFragment listing posts from the server's vasthu_posts, and fragment 1 is a VasthuFragment
 * listing a chosen year's vasthu rows from the local calender.db. Each test creates the database
 * with CalendarDbHelper.createDatabase, writes rows into it with plain SQL and closes it. It then
 * routes the link through Main_Indexing1 and builds the activity the router started. Post clicks
 * are checked through the intent they start, and day lists through their adapters after choosing a
 * year on the spinner.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import app.calendar2.NotifyFragment;
import app.calendar2.VasthuFragment;
import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.model.EntryRecord;
import standin.StandInServer;

/** Vasthu days and posts (Main_vasthunew, the "vasthu" link): the posts page and a year's vasthu days. */
@RunWith(RobolectricTestRunner.class)
public class VasthuDaysAndPostsTest {
    @Test
    public void thePostsPageListsThePostsAndTheDaysPageAYearsDays() throws Exception {
        StandInServer server = StandInServer.start();
        server.store.clear();
        // Two posts; the click at position 1 below must open the second, "Main door".
        server.store.insert("vasthu_posts", Map.of("id", "1", "title", "Kitchen in the south-east", "description", "<p>Agni corner</p>"));
        server.store.insert("vasthu_posts", Map.of("id", "2", "title", "Main door", "description", "<p>Face east</p>"));
        Context context = RuntimeEnvironment.getApplication();
        // Creates the database file and its tables so it can be opened and written below.
        new CalendarDbHelper(context).createDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("calender.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The vasthu row's day column carries the same d-M-yyyy string as main_table.date,
        // '10-3-2031', so the two rows belong to the same calendar day.
        db.execSQL("insert into main_table (date, day, month, year, weekday, tam_day, tam_month) values ('10-3-2031','10','3','2031','2','26','11')");
        db.execSQL("insert into vasthu (day, month, year, neram, time) values ('10-3-2031','3','2031','9.00 - 10.30 AM','9.00')");
        db.close();

        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/vasthu"))).setup().get();
        // Builds the Main_vasthunew instance from the intent the router started.
        Main_vasthunew vasthu = Robolectric.buildActivity(Main_vasthunew.class, shadowOf(router).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NotifyFragment posts = (NotifyFragment) vasthu.getSupportFragmentManager().getFragments().get(0);
        // Waits until both posts have loaded and the refresh indicator has stopped.
        StoriesTest.await(() -> posts.items.size() == 2 && !posts.swipeRefresh.isRefreshing());
        ListView postList = posts.getView().findViewById(R.id.list);
        // performItemClick needs a row view, which the adapter supplies for position 1, the second
        // post.
        postList.performItemClick(postList.getAdapter().getView(1, null, postList), 1, 1);
        Intent page = shadowOf(vasthu).getNextStartedActivity();
        // A post opens Webview_Activity, with the post's title passed as the "title" extra.
        assertEquals(Webview_Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("Main door", page.getStringExtra("title"));

        VasthuFragment days = (VasthuFragment) vasthu.getSupportFragmentManager().getFragments().get(1);
        Spinner years = days.getView().findViewById(R.id.spin_year);
        // The spinner position is found by looking up "2031" in loadYears, which assumes the
        // spinner lists years in that same order. If "2031" were missing, indexOf would give -1.
        years.setSelection(Arrays.asList(CalendarUtils.loadYears(new CalendarDbHelper(context))).indexOf("2031"));
        shadowOf(Looper.getMainLooper()).idle();
        ListView dayList = days.getView().findViewById(R.id.listt);
        assertEquals(1, dayList.getAdapter().getCount());
        EntryRecord shown = ((VasthuFragment.VasthuAdapter) dayList.getAdapter()).items.get(0);
        // The shown author joins the row's neram and time with a space: "9.00 - 10.30 AM" + " " +
        // "9.00".
        assertEquals("9.00 - 10.30 AM 9.00", shown.author);
    }

    @Test
    public void aYearWithoutVasthuDaysShowsNoneOfTheYearBefore() throws Exception {
        StandInServer.start().store.clear();
        Context context = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(context).createDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("calender.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("insert into main_table (date, day, month, year, weekday, tam_day, tam_month) values ('10-3-2031','10','3','2031','2','26','11')");
        // 2032 has a calendar day but no vasthu row.
        db.execSQL("insert into main_table (date, day, month, year, weekday, tam_day, tam_month) values ('10-3-2032','10','3','2032','3','27','11')");
        db.execSQL("insert into vasthu (day, month, year, neram, time) values ('10-3-2031','3','2031','9.00 - 10.30 AM','9.00')");
        db.close();

        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/vasthu"))).setup().get();
        Main_vasthunew vasthu = Robolectric.buildActivity(Main_vasthunew.class, shadowOf(router).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VasthuFragment days = (VasthuFragment) vasthu.getSupportFragmentManager().getFragments().get(1);
        Spinner years = days.getView().findViewById(R.id.spin_year);
        ListView dayList = days.getView().findViewById(R.id.listt);
        years.setSelection(Arrays.asList(CalendarUtils.loadYears(new CalendarDbHelper(context))).indexOf("2031"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dayList.getAdapter().getCount());
        // Choosing 2032 after 2031 must replace the list, so the count drops from 1 to 0 rather
        // than keeping 2031's row.
        years.setSelection(Arrays.asList(CalendarUtils.loadYears(new CalendarDbHelper(context))).indexOf("2032"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dayList.getAdapter().getCount());
    }

    @Test
    public void aNewUserSeesTheShippedPosts() throws Exception {
        // With the store emptied, the three posts expected below cannot come from server rows
        // seeded by this test.
        StandInServer.start().store.clear();
        StartTest.startFromLauncher();
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/vasthu"))).setup().get();
        Main_vasthunew vasthu = Robolectric.buildActivity(Main_vasthunew.class, shadowOf(router).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NotifyFragment posts = (NotifyFragment) vasthu.getSupportFragmentManager().getFragments().get(0);
        StoriesTest.await(() -> posts.items.size() == 3 && !posts.swipeRefresh.isRefreshing());
        ListView postList = posts.getView().findViewById(R.id.list);
        // Clicks the second of the three posts and checks the title that the started page
        // receives.
        postList.performItemClick(postList.getAdapter().getView(1, null, postList), 1, 1);
        assertEquals("தலைவாசல்", shadowOf(vasthu).getNextStartedActivity().getStringExtra("title"));
    }
}
