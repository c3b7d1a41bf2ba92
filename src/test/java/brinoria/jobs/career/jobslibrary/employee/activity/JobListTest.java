/*
 * Opens Dynamic_Job_List_Activity with a search map in its "hashMap" extra against three stored
 * jobs. The first test checks that the key "driver" lists two jobs and that tapping one passes its
 * id to Dynamic_Job_List_Activity_Swipe, which opens on that job and hands the id on again. The
 * second checks that a key with no match shows the empty layout once loading ends.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import brinoria.jobs.career.jobslibrary.R;
import standin.StandInServer;

/** The job list that the search opens: the matching jobs in batches, the empty list, a job opened. */
@RunWith(RobolectricTestRunner.class)
public class JobListTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a1e9c0d");
        server = StandInServer.start();
        server.store.clear();
        // Two of the three titles contain Driver, which is what the search for "driver" is
        // expected to find.
        server.store.insert("jobs", Map.of("id", "7", "title", "Bus Driver", "employer", "City Travels"));
        server.store.insert("jobs", Map.of("id", "8", "title", "Accountant", "employer", "Salem Traders"));
        server.store.insert("jobs", Map.of("id", "9", "title", "Van Driver", "employer", "Madurai Mills"));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The map's name entry is what the list shows as its title.
     */
    static Dynamic_Job_List_Activity open(String key) {
        HashMap<String, String> search = new HashMap<>();
        search.put("action", "search");
        search.put("key", key);
        search.put("name", "Search result for : " + key);
        return Robolectric.buildActivity(Dynamic_Job_List_Activity.class, new Intent().putExtra("hashMap", search)).setup().get();
    }

    @Test
    public void aSearchListsItsJobsAndATapOpensOne() throws Exception {
        Dynamic_Job_List_Activity list = open("driver");
        waitFor(() -> list.getJobList().size() == 2);
        assertEquals("Search result for : driver", list.binding.titleText.getText().toString());
        RecyclerView rows = list.binding.jobsRecycler;
        // Scrolling and idling bind the holder at position 1; findViewHolderForAdapterPosition
        // returns null for a position not bound.
        rows.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 holds Van Driver (id 9) and position 1 Bus Driver (id 7), the same order as
        // the data string "9,7".
        assertEquals("Van Driver", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.job_row_title)).getText().toString());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Dynamic_Job_List_Activity_Swipe.class.getName(), next.getComponent().getClassName());
        // Tapping position 1 sends the id of Bus Driver, 7.
        assertEquals("7", ((HashMap<?, ?>) next.getSerializableExtra("hashMap")).get("JOB_ID"));
        assertEquals("9,7", list.getDataString());

        // The swipe screen pages through the same jobs, starting at the one tapped.
        Dynamic_Job_List_Activity_Swipe swipe = Robolectric.buildActivity(Dynamic_Job_List_Activity_Swipe.class, next).setup().get();
        assertEquals(2, swipe.getAdapter().getItemCount());
        // The swipe screen holds the same two jobs and opens on index 1, the position tapped.
        assertEquals(1, swipe.binding.registerViewpager.getCurrentItem());
        fragments.SingleJobFragment page = (fragments.SingleJobFragment) swipe.getAdapter().fragments.get(1);
        // Waits until the page's title view exists and shows the tapped job.
        waitFor(() -> page.title != null && "Bus Driver".equals(page.title.getText().toString()));
        page.getView().findViewById(R.id.view_job).performClick();
        // The page's view button starts the next screen with the same id, as a string extra.
        assertEquals("7", shadowOf(swipe).getNextStartedActivity().getStringExtra("JOB_ID"));
    }

    @Test
    public void noMatchShowsTheEmptyView() throws Exception {
        Dynamic_Job_List_Activity list = open("pilot");
        // The empty layout is checked only after loading ends, so it reflects an empty result.
        waitFor(() -> list.isDataLoaded());
        assertEquals(View.VISIBLE, list.binding.emptyLayout.getVisibility());
    }
}
