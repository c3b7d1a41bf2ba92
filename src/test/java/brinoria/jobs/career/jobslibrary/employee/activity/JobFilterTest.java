/*
 * Checks Job_Filter_Activity against jobs stored in a StandInServer, reaching the filter the way
 * Dynamic_Home_Activity opens it from an intent with type "cj" and message "jobs_filter". Each
 * tab's list is read through its row titles. The tests check that tabs list distinct values from
 * the posted jobs in first-seen order, that a district and a job type picked together open a job
 * list holding only jobs matching both, and that the job-mode toggle shows and hides two extra
 * tabs. titles waits for the current tab's list, so it is called after each tab tap.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import brinoria.jobs.career.jobslibrary.R;
import brinoria.tamilcalender.LibraryScreensTap;
import standin.StandInServer;

/** The home's filter: each tab lists its choices from the posted jobs; picks in two tabs open the jobs matching both. */
@RunWith(RobolectricTestRunner.class)
public class JobFilterTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The device id is fixed before the server starts and any screen is built.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a1e9c0d");
        server = StandInServer.start();
        server.store.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 rounds of a 25 ms sleep plus a main-looper idle, then asserts, so a timeout
     * fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The filter as the home's link opens it, on its first tab (Location, as no skills are saved). */
    static Job_Filter_Activity openFilter() throws Exception {
        Dynamic_Home_Activity home = Robolectric.buildActivity(Dynamic_Home_Activity.class,
                new Intent().putExtra("type", "cj").putExtra("message", "jobs_filter")).setup().get();
        // The home screen may start several activities; started intents are skipped until one
        // names Job_Filter_Activity, and intents with no component are passed over.
        Intent open = shadowOf(home).getNextStartedActivity();
        while (open != null && (open.getComponent() == null || !Job_Filter_Activity.class.getName().equals(open.getComponent().getClassName()))) {
            open = shadowOf(home).getNextStartedActivity();
        }
        // Fails if the home never started the filter.
        assertTrue(open != null);
        Job_Filter_Activity filter = Robolectric.buildActivity(Job_Filter_Activity.class, open).setup().get();
        assertEquals("வடிகட்டல்", filter.binding.getToolbar().getTitle().toString());
        // Waits for the first tab's list before handing the filter back.
        titles(filter);
        return filter;
    }

    /** The titles the tab's list shows, once it has come. */
    static List<String> titles(Job_Filter_Activity filter) throws Exception {
        RecyclerView rows = filter.binding.getRecyclerView();
        // Waits only for the list to be shown with an adapter, not for any items, so an empty
        // store gives an empty list.
        waitFor(() -> rows.isShown() && rows.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) LibraryScreensTap.row(rows, i).findViewById(R.id.job_row_title)).getText().toString());
        }
        return titles;
    }

    /** Jobs as the employer posts them (the post form's fields): Driver (Madurai, full time), Accountant (Salem, part time), Clerk (Madurai, part time). */
    void postJobs() {
        // Across these three jobs, district, category, work mode and experience each repeat one
        // value, which the tab checks expect merged.
        server.store.insert("jobs", Map.of("title", "Driver", "employer", "City Travels", "district", "Madurai", "job_type", "Full Time",
                "skills", "Driving", "category", "Transport", "workmode", "On site", "experience", "Fresher", "qualification", "School", "course", "SSLC"));
        server.store.insert("jobs", Map.of("title", "Accountant", "employer", "Salem Traders", "district", "Salem", "job_type", "Part Time",
                "skills", "Tally", "category", "Accounts", "workmode", "Remote", "experience", "2 years", "qualification", "UG", "course", "B.Com"));
        server.store.insert("jobs", Map.of("title", "Clerk", "employer", "Madurai Mills", "district", "Madurai", "job_type", "Part Time",
                "skills", "MS Office", "category", "Accounts", "workmode", "On site", "experience", "Fresher", "qualification", "UG", "course", "B.A"));
    }

    @Test
    public void eachTabListsItsOwnChoices() throws Exception {
        postJobs();
        Job_Filter_Activity filter = openFilter();
        // each filter group shows its icon
        for (int id : new int[]{R.id.personalImg, R.id.skillImg, R.id.jobModeImg, R.id.locationImg, R.id.categoryImg,
                R.id.workModeImg, R.id.qualificationImg, R.id.experienceImg}) {
            assertTrue(((android.widget.ImageView) filter.findViewById(id)).getDrawable() != null);
        }
        // Districts arrive as Madurai, Salem, Madurai and are listed once each, in first-seen
        // order.
        assertEquals(List.of("Madurai", "Salem"), titles(filter));
        LibraryScreensTap.tap(filter.binding.getSkillsLay());
        assertEquals(List.of("Driving", "Tally", "MS Office"), titles(filter));
        LibraryScreensTap.tap(filter.binding.getCategoryLay());
        // Transport, Accounts, Accounts becomes two entries.
        assertEquals(List.of("Transport", "Accounts"), titles(filter));
        LibraryScreensTap.tap(filter.binding.getWorkmodeLay());
        assertEquals(List.of("On site", "Remote"), titles(filter));
        LibraryScreensTap.tap(filter.binding.getExperienceLay());
        assertEquals(List.of("Fresher", "2 years"), titles(filter));
        // The job-mode tap is the toggle that reveals the personal and qualification tabs; idling
        // lets them show.
        LibraryScreensTap.tap(filter.binding.getJobModeLay());
        shadowOf(Looper.getMainLooper()).idle();
        LibraryScreensTap.tap(filter.binding.getGenderLay());
        // This tab lists six job types, four of which appear in no posted job.
        assertEquals(List.of("Full Time", "Part Time", "Contract", "Internship", "Work From Home", "Freelance"), titles(filter));
        // Qualification: the qualifications in the spinner, the first one's courses in the list
        LibraryScreensTap.tap(filter.binding.getQualificationLay());
        // The spinner holds the distinct qualifications School and UG, and the list starts with
        // the courses of the first, School, whose only course is SSLC.
        assertEquals(List.of("SSLC"), titles(filter));
        android.widget.Spinner qualifications = filter.binding.getQualificationSpinner();
        assertTrue(qualifications.isShown() && qualifications.getCount() == 2 && "UG".equals(qualifications.getItemAtPosition(1)));
        // Choosing UG reloads the list with UG's two courses, B.Com and B.A, in insertion order.
        qualifications.setSelection(1);
        waitFor(() -> filter.getAllItems().size() == 2);
        assertEquals(List.of("B.Com", "B.A"), titles(filter));
    }

    @Test
    public void aDistrictAndAJobTypePickedOpenTheirJobs() throws Exception {
        postJobs();
        Job_Filter_Activity filter = openFilter();
        RecyclerView rows = filter.binding.getRecyclerView();
        assertEquals("Madurai", titles(filter).get(0));
        LibraryScreensTap.tap(LibraryScreensTap.row(rows, 0));
        // The location counter shows how many locations are picked.
        assertEquals("1", filter.binding.getLocationCountTxt().getText().toString());
        LibraryScreensTap.tap(filter.binding.getJobModeLay());
        shadowOf(Looper.getMainLooper()).idle();
        LibraryScreensTap.tap(filter.binding.getGenderLay());
        assertEquals("Part Time", titles(filter).get(1));
        LibraryScreensTap.tap(LibraryScreensTap.row(rows, 1));
        // Worked case: Madurai matches Driver and Clerk, Part Time matches Accountant and Clerk,
        // so only Clerk meets both.
        assertEquals("1", filter.binding.getJobModeCountTxt().getText().toString());
        LibraryScreensTap.tap(filter.binding.getFilterBtn());
        Intent next = shadowOf(filter).getNextStartedActivity();
        assertEquals(Dynamic_Job_List_Activity.class.getName(), next.getComponent().getClassName());
        Dynamic_Job_List_Activity list = Robolectric.buildActivity(Dynamic_Job_List_Activity.class, next).setup().get();
        // Waits for the job list's own load to finish before reading its rows.
        waitFor(list::isDataLoaded);
        RecyclerView jobs = list.binding.jobsRecycler;
        assertEquals("Clerk", ((TextView) LibraryScreensTap.row(jobs, 0).findViewById(R.id.job_row_title)).getText().toString());
        assertEquals(1, list.getJobList().size());
    }

    /** More shows the personal and qualification tabs; Less hides them again. */
    @Test
    public void moreShowsThePersonalAndQualificationTabsAndLessHidesThem() throws Exception {
        // No jobs are posted here; the toggle is checked on an empty filter.
        Job_Filter_Activity filter = openFilter();
        View personal = filter.binding.getGenderLay();
        View qualification = filter.binding.getQualificationLay();
        assertFalse(personal.isShown() || qualification.isShown());
        LibraryScreensTap.tap(filter.binding.getJobModeLay());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("குறைக்க ", filter.binding.getJobModeTxt().getText().toString());
        // isShown, a positive height and a visible on-screen rectangle together show the tabs are
        // laid out and on screen, not only flagged visible.
        assertTrue(personal.isShown() && personal.getHeight() > 0 && personal.getGlobalVisibleRect(new Rect()));
        assertTrue(qualification.isShown() && qualification.getHeight() > 0 && qualification.getGlobalVisibleRect(new Rect()));
        // A second tap on the same toggle hides both tabs again.
        LibraryScreensTap.tap(filter.binding.getJobModeLay());
        assertFalse(personal.isShown() || qualification.isShown());
    }
}
