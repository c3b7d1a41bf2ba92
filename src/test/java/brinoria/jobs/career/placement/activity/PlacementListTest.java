/*
 * Drives the placement job list and search screens against a fresh server holding three jobs, two
 * of them from the same employer. The plain list opens with an app-install row and then the jobs,
 * so three jobs give four entries. Tapping a row's employer switches the list to that employer's
 * jobs, and back returns to the full list. A search arrives as the "key" and "search" extras,
 * hides the filter button and lists only matching jobs; an empty result offers a retry card that
 * closes the screen. The search screen passes its text on in encoded form and keeps it in a
 * history, and the last-login request is sent once per day.
 */
package brinoria.jobs.career.placement.activity;

import static brinoria.tamilcalender.LibraryScreensTap.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import brinoria.jobs.career.jobslibrary.employee.activity.Single_Job_View_Activity;
import brinoria.jobs.career.placement.R;
import standin.StandInServer;
import utils.CommonUtils;

/** The placement search and job list: the posted jobs, one employer's jobs, a search, and the empty list. */
@RunWith(RobolectricTestRunner.class)
public class PlacementListTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The device's id, which every list request carries.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e9c0d");
        server = StandInServer.start();
        server.store.clear();
        server.store.insert("jobs", Map.of("id", "7", "title", "Driver", "employer", "City Travels"));
        server.store.insert("jobs", Map.of("id", "8", "title", "Accountant", "employer", "Salem Traders"));
        server.store.insert("jobs", Map.of("id", "9", "title", "Conductor", "employer", "City Travels"));
    }

    /**
     * Polls up to 200 times with a 25 ms sleep and a main-looper idle, then asserts, so a list
     * that never fills fails the test after about 5 s.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }


    /**
     * Reads the title text of the row at a position, using the shared row helper to reach the
     * recycler view's row.
     */
    static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.job_row_title)).getText().toString();
    }

    @Test
    public void listsThePostedJobsThenOneEmployersJobsAndOpensAJob() throws Exception {
        Job_lib_JobsMainActivity activity = Robolectric.buildActivity(Job_lib_JobsMainActivity.class).setup().get();
        waitFor(() -> activity.jobs.size() == 4);
        // The app-install row heads the first page; then the jobs, newest first.
        assertEquals("job_app_not_installed", activity.jobs.get(0).getView_type());
        // With row 0 taken by the install row, the jobs fill positions 1 to 3 as 9, 8 and 7:
        // Conductor, Accountant, Driver.
        assertEquals("Conductor", title(activity.recyclerView, 1));
        assertEquals("Driver", title(activity.recyclerView, 3));

        // Tapping the employer name on job 9's row loads the two jobs from that employer into
        // groupJobs.
        row(activity.recyclerView, 1).findViewById(R.id.job_row_employer).performClick();
        waitFor(() -> activity.groupJobs.size() == 2);
        assertEquals(View.VISIBLE, activity.companyName.getVisibility());
        assertEquals("City Travels", activity.companyName.getText().toString());
        // In the employer's list, position 1 holds Driver.
        assertEquals("Driver", title(activity.recyclerView, 1));

        activity.onBackPressed();
        // Back leaves the employer's jobs and restores the four-entry list.
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());
        // Position 2 is job 8, so its id is passed to the single job view as JOB_ID.
        row(activity.recyclerView, 2).performClick();
        Intent job = shadowOf(activity).getNextStartedActivity();
        assertEquals(Single_Job_View_Activity.class.getName(), job.getComponent().getClassName());
        assertEquals("8", job.getStringExtra("JOB_ID"));
    }

    @Test
    public void backBeforeTheEmployersJobsCameShowsTheSearchedJobsAgain() throws Exception {
        // Only job 7's title matches "driver", so the search yields one job.
        Intent search = new Intent().putExtra("key", "key").putExtra("search", "driver");
        Job_lib_JobsMainActivity found = Robolectric.buildActivity(Job_lib_JobsMainActivity.class, search).setup().get();
        waitFor(() -> found.jobs.size() == 1);
        // Back is pressed straight after the employer tap, before its jobs arrive; the searched
        // list must still be visible.
        row(found.recyclerView, 0).findViewById(R.id.job_row_employer).performClick();
        found.onBackPressed();
        assertEquals(View.VISIBLE, found.recyclerView.getVisibility());
        // a searched list has no search button
        assertEquals(View.GONE, found.actionSearch.getVisibility());
    }

    @Test
    public void theSearchOpensTheListOfItsJobsAndKeepsTheSearchInItsHistory() throws Exception {
        Job_lib_Job_Search_Activity screen = Robolectric.buildActivity(Job_lib_Job_Search_Activity.class).setup().get();
        screen.edSearch.setText("data entry");
        screen.textSearch.performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(Job_lib_JobsMainActivity.class.getName(), list.getComponent().getClassName());
        // The typed text is passed on encoded, with spaces as "+": "data entry" becomes
        // "data+entry".
        assertEquals("data+entry", list.getStringExtra("search"));

        Job_lib_Job_Search_Activity again = Robolectric.buildActivity(Job_lib_Job_Search_Activity.class).setup().get();
        // A second search screen shows the history panel because the first search was saved, and
        // its first entry sends the same encoded text again.
        assertEquals(View.VISIBLE, again.searchHistoryLayout.getVisibility());
        again.recentSearchHistory.getChildAt(0).performClick();
        assertEquals("data+entry", shadowOf(again).getNextStartedActivity().getStringExtra("search"));
    }

    @Test
    public void aSearchListsOnlyItsJobsAndNoJobsOffersTheWayBack() throws Exception {
        Intent search = new Intent().putExtra("key", "key").putExtra("search", "driver");
        Job_lib_JobsMainActivity found = Robolectric.buildActivity(Job_lib_JobsMainActivity.class, search).setup().get();
        waitFor(() -> found.jobs.size() == 1);
        assertEquals("7", found.jobs.get(0).getId());
        // A searched list hides the filter button.
        assertEquals(View.GONE, found.txtFilter.getVisibility());

        // No job matches "pilot"; the hidden shimmer marks the end of the load, and the list is
        // then empty.
        Intent none = new Intent().putExtra("key", "key").putExtra("search", "pilot");
        Job_lib_JobsMainActivity empty = Robolectric.buildActivity(Job_lib_JobsMainActivity.class, none).setup().get();
        waitFor(() -> empty.shimmerFrame.getVisibility() == View.GONE);
        assertTrue(empty.jobs.isEmpty());
        // The retry card is kept on the shared CommonUtils instance; tapping it closes the empty
        // list.
        CommonUtils.INSTANCE.getRetry_crd().performClick();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void theLastLoginGoesOutOnceADay() throws Exception {
        Job_lib_JobsMainActivity first = Robolectric.buildActivity(Job_lib_JobsMainActivity.class).setup().get();
        // Waits until the saved last-login date equals today's date from CommonUtils, which
        // happens once the first login report is done.
        waitFor(() -> first.prefs.getString(first, "SH_LAST_LOGIN_DATE").equals(CommonUtils.INSTANCE.currentDate()));
        Job_lib_JobsMainActivity again = Robolectric.buildActivity(Job_lib_JobsMainActivity.class).setup().get();
        waitFor(() -> again.jobs.size() == 4);
        // A second open on the same day fills its list but sends no second login, so jobs_logins
        // keeps one row.
        assertEquals(1, server.store.table("jobs_logins").size());
    }
}
