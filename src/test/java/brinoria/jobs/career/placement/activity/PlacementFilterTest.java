/*
 * Drives the placement job filter screen against a fresh server holding three jobs whose skills
 * are comma-separated lists. The skill choices are the distinct skills across all jobs, in order
 * of first appearance: "Driving", "Tally,Excel" and "Excel" give Driving, Tally and Excel. The
 * districts likewise give two entries. The first test opens the filter from the job list, picks
 * Excel and the first district, and follows the filter button to a list filtered by both. The
 * second shows that a second tap removes a choice and that refresh clears every choice.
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

import brinoria.jobs.career.placement.R;
import standin.StandInServer;

/** The placement filter: choices from the posted jobs, counted, and the job list of the chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class PlacementFilterTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Every request carries the device id, so it is fixed before the server starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e9c0d");
        server = StandInServer.start();
        server.store.clear();
        server.store.insert("jobs", Map.of("id", "7", "title", "Driver", "employer", "City Travels", "district", "Madurai", "skills", "Driving"));
        server.store.insert("jobs", Map.of("id", "8", "title", "Accountant", "employer", "Salem Traders", "district", "Salem", "skills", "Tally,Excel"));
        server.store.insert("jobs", Map.of("id", "9", "title", "Clerk", "employer", "Madurai Mills", "district", "Madurai", "skills", "Excel"));
    }

    /**
     * Polls up to 200 times with a 25 ms sleep and a main-looper idle, then asserts, so a load
     * that never finishes fails the test after about 5 s.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }


    @Test
    public void chosenSkillsAndDistrictListTheirJobs() throws Exception {
        Job_lib_JobsMainActivity list = Robolectric.buildActivity(Job_lib_JobsMainActivity.class).setup().get();
        list.txtFilter.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        Job_lib_Job_Filter_Activity filter = Robolectric.buildActivity(Job_lib_Job_Filter_Activity.class, open).setup().get();
        // The shimmer is hidden once the first load of the filter data has finished; no row can be
        // tapped before that.
        waitFor(() -> filter.loadmoreShimmer.getVisibility() == View.GONE);

        filter.skillsLay.performClick();
        // Three distinct skills, so the list is ready at size 3.
        waitFor(() -> filter.getAllItems().size() == 3);
        assertEquals("Tally", ((TextView) row(filter.recyclerView, 1).findViewById(R.id.job_row_title)).getText().toString());
        // Row 2 is Excel, so skills count shows 1 and Excel is the skill later sent in the "skill"
        // extra.
        row(filter.recyclerView, 2).performClick();
        assertEquals("1", filter.skillsCountTxt.getText().toString());
        assertEquals(View.VISIBLE, filter.skillsCountTxt.getVisibility());

        filter.locationLay.performClick();
        // The location list shows the two distinct districts; row 0 is the district that jobs 7
        // and 9 share.
        waitFor(() -> filter.getAllItems().size() == 2);
        row(filter.recyclerView, 0).performClick();
        // getDistrictNames holds only what was chosen in this list.
        assertEquals(java.util.List.of("Madurai"), filter.getDistrictNames());

        filter.filterBtn.performClick();
        Intent jobs = shadowOf(filter).getNextStartedActivity();
        assertEquals("Excel", jobs.getStringExtra("skill"));
        assertEquals("Madurai", jobs.getStringExtra("district_wise"));
        // Only job 9 has both the Excel skill and the chosen district; job 8 also lists Excel but
        // is in the other district.
        Job_lib_JobsMainActivity filtered = Robolectric.buildActivity(Job_lib_JobsMainActivity.class, jobs).setup().get();
        waitFor(() -> filtered.jobs.size() == 1);
        assertEquals("9", filtered.jobs.get(0).getId());
    }

    @Test
    public void aSecondTapUnchoosesAndRefreshClearsEveryChoice() throws Exception {
        Job_lib_Job_Filter_Activity filter = Robolectric.buildActivity(Job_lib_Job_Filter_Activity.class).setup().get();
        waitFor(() -> filter.loadmoreShimmer.getVisibility() == View.GONE);
        filter.skillsLay.performClick();
        waitFor(() -> filter.getAllItems().size() == 3);
        // The first and third taps both hit Driving, so it is chosen and then removed, leaving
        // only Tally.
        row(filter.recyclerView, 0).performClick();
        row(filter.recyclerView, 1).performClick();
        row(filter.recyclerView, 0).performClick();
        assertEquals(java.util.List.of("Tally"), filter.getSkillNames());

        // Refresh clears the chosen skills and hides the count badge.
        filter.refreshImg.performClick();
        assertTrue(filter.getSkillNames().isEmpty());
        assertEquals(View.GONE, filter.skillsCountTxt.getVisibility());
    }
}
