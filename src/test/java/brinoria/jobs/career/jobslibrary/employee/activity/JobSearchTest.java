/*
 * Drives the employee's job search screens under Robolectric, against a server whose store setUp
 * fills with two jobs. Each test builds the activities itself and follows the intents they start.
 * A tap on the home opens the search screen. A typed query opens the job list. A second search
 * screen then shows what the first one recorded in its history. The second test checks that a
 * query with a comma and plus signs is kept as one history row, exactly as typed.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The employee's job search, from the home's Search: typed words open the list of their jobs, and stay in the history. */
@RunWith(RobolectricTestRunner.class)
public class JobSearchTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Puts a fixed ANDROID_ID into the secure settings before any activity is built, so code
        // that reads the device id gets this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e9c0d");
        server = StandInServer.start();
        // Clearing before inserting leaves the store holding only the two jobs below.
        server.store.clear();
        server.store.insert("jobs", Map.of("id", "7", "title", "Bus Driver", "employer", "City Travels"));
        server.store.insert("jobs", Map.of("id", "8", "title", "Accountant", "employer", "Salem Traders"));
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 seconds), draining the main looper after each
     * sleep so that callbacks posted to the main thread can run. It fails with an assertion if the
     * condition is still false at the end.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void typedWordsListTheirJobsAndStayInTheHistory() throws Exception {
        Dynamic_Home_Activity home = Robolectric.buildActivity(Dynamic_Home_Activity.class).setup().get();
        View picture = home.binding.navigationDrawer.jobFilterImage;
        // The label is taken as the second child of the picture's parent, so this depends on the
        // layout placing the TextView at index 1 beside the image.
        TextView word = (TextView) ((ViewGroup) picture.getParent()).getChildAt(1);
        // the word under the picture takes the tap too
        brinoria.tamilcalender.LibraryScreensTap.tap(word);
        // The home may start other activities as it sets up, so the queue of started intents is
        // drained until the one for Job_Search_Activity appears. If none matches, open ends as
        // null.
        Intent open = shadowOf(home).getNextStartedActivity();
        while (open != null && !Job_Search_Activity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(home).getNextStartedActivity();
        }
        // Built from the captured intent, so any extras the home put on it reach the search
        // screen.
        Job_Search_Activity search = Robolectric.buildActivity(Job_Search_Activity.class, open).setup().get();
        // the home's word says the page it opens
        assertEquals(search.binding.tsearch.getText().toString(), word.getText().toString());
        search.binding.edSearch.setText("bus driver");
        // Clicking tsearch submits the typed text. The started intent carries a HashMap extra
        // whose "key" entry is the query with the space turned into a plus: "bus driver" becomes
        // "bus+driver".
        search.binding.tsearch.performClick();
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals("bus+driver", ((HashMap<?, ?>) list.getSerializableExtra("hashMap")).get("key"));
        Dynamic_Job_List_Activity jobs = Robolectric.buildActivity(Dynamic_Job_List_Activity.class, list).setup().get();
        // The list fills only after the looper has run, so the test waits until exactly one of the
        // two seeded jobs matches the query.
        waitFor(() -> jobs.getJobList().size() == 1);
        assertEquals("Search result for : bus driver", jobs.binding.titleText.getText().toString());
        // the results' back says so and goes back
        ViewGroup back = (ViewGroup) jobs.binding.backButton;
        assertEquals("Back", ((TextView) back.getChildAt(1)).getText().toString());
        brinoria.tamilcalender.LibraryScreensTap.tap(back);
        assertTrue(jobs.isFinishing());

        // A fresh search screen, built without an intent, shows the history section with one row:
        // the search made above.
        Job_Search_Activity again = Robolectric.buildActivity(Job_Search_Activity.class).setup().get();
        assertEquals(View.VISIBLE, again.binding.searchHistoryLay.getVisibility());
        assertEquals(1, again.binding.recentSearchHistory.getChildCount());
    }

    @Test
    public void aSearchWithACommaAndPlusSignsIsOneHistoryRowAsTyped() throws Exception {
        Job_Search_Activity search = Robolectric.buildActivity(Job_Search_Activity.class).setup().get();
        search.binding.edSearch.setText("c++, java");
        // Submitting records the query in the history, and building a new screen reads it back.
        search.binding.tsearch.performClick();
        Job_Search_Activity again = Robolectric.buildActivity(Job_Search_Activity.class).setup().get();
        assertEquals(1, again.binding.recentSearchHistory.getChildCount());
        // trim() allows for padding around the row text. The comma and plus signs must survive:
        // the row is not split at the comma, and its pluses are not turned into spaces.
        assertEquals("c++, java", ((TextView) again.binding.recentSearchHistory.getChildAt(0)).getText().toString().trim());
    }
}
