package zenrotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.Main_Indexing1;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.Webview_Activity;

/**
 * Online data (zenrotix), from Main_Indexing1's "online_data" route: the bundled
 * zenrotix.db is copied on the first open, a category lists its pages and a page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineDataTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() {
        // Runs AsyncTask work on the calling thread, so anything the activities load in the
        // background is finished when setup() returns; tearDown resets it so the override does not
        // carry into other tests.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private void addPage(String category, String title, String description) {
        // The database is opened read-write without a create flag, so this fails unless the copy
        // has already been made.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("zenrotix.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Bound arguments carry the values, so titles and HTML need no quoting in the SQL.
        db.execSQL("insert into main_table (CategoryID, Title, Description) values (?, ?, ?)", new Object[]{category, title, description});
        db.close();
    }

    private lisst_Fragment openCategory(String tag) {
        Main_Activitys categories = Robolectric.buildActivity(Main_Activitys.class).setup().get();
        // The category view is found by tag, such as "3", from the window's root view reached
        // through app_bar_lay.
        categories.findViewById(R.id.app_bar_lay).getRootView().findViewWithTag(tag).performClick();
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(lisst_Fragment.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(lisst_Fragment.class, next).setup().get();
    }

    @Test
    public void aCategoryListsItsPagesAndOpensOne() {
        // The view intent's path "online_data" is what makes the router start Main_Activitys.
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class, new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/online_data"))).setup().get();
        Intent open = shadowOf(router).getNextStartedActivity();
        assertEquals(Main_Activitys.class.getName(), open.getComponent().getClassName());
        Main_Activitys first = Robolectric.buildActivity(Main_Activitys.class, open).setup().get();
        assertEquals("ஆன்லைன் பதிவுகள் / தகவல்கள் ", first.getSupportActionBar().getTitle().toString());
        // A flag value of 1 after the first open shows the database copy has been recorded.
        assertEquals(1, prefs.getInt2(app, "DB_MOVE_oline_data_info"));
        addPage("3", "Train ticket", "<p>Book at the counter</p>");
        addPage("3", "Bus ticket", "<p>Book online</p>");
        addPage("1", "Voter card", "<p>Fill the form</p>");

        lisst_Fragment list = openCategory("3");
        assertEquals("பயணச்சீட்டு முன்பதிவு", ((Toolbar) list.findViewById(R.id.app_bar)).getTitle().toString());
        ListView pages = list.findViewById(R.id.listView1);
        // Only the two category "3" pages are listed; "Voter card" is in category "1".
        assertEquals(2, pages.getAdapter().getCount());
        // Builds the second row; in this test it is "Bus ticket", the second page inserted.
        View row = pages.getAdapter().getView(1, null, pages);
        assertEquals("Bus ticket", ((TextView) row.findViewById(R.id.textView1)).getText().toString());

        row.performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(Webview_Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("Bus ticket", page.getStringExtra("title"));
        assertEquals("<p>Book online</p>", page.getStringExtra("message"));

        Webview_Activity web = Robolectric.buildActivity(Webview_Activity.class, page).setup().get();
        // The WebView's shadow records the data passed to loadDataWithBaseURL, so the page's HTML
        // can be found inside it.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("<p>Book online</p>"));
    }

    @Test
    public void theDatabaseIsCopiedOnceAndAnEmptyCategorySaysSo() {
        // This open only makes the database copy; the activity itself is not used.
        Robolectric.buildActivity(Main_Activitys.class).setup();
        addPage("4", "Card payment", "<p>Pay</p>");

        // the second open keeps the copy, with the page added to it
        lisst_Fragment payments = openCategory("4");
        assertEquals(1, ((ListView) payments.findViewById(R.id.listView1)).getAdapter().getCount());

        // Category "2" has no pages here, so the empty message shows and the list is hidden.
        lisst_Fragment accounts = openCategory("2");
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.txtNoNotification).getVisibility());
        assertEquals(View.GONE, accounts.findViewById(R.id.listView1).getVisibility());
    }
}
