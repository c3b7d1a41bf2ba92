/*
 * Runs Simple_Register_Activity's two pager pages against StandInServer. The first page takes a
 * name and a mobile number, the second a district from a list that may fill in later, and its next
 * button finishes the activity. The test first checks that a bad number holds the pager on page 0,
 * then reads back the jobs_users and jobs_profiles rows and the preferences written on the
 * application context. Each test empties the server's store first and stops the server afterwards.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.R;
import standin.StandInServer;

/** The short sign-up: personal info with the mobile number, then the job districts. */
@RunWith(RobolectricTestRunner.class)
public class SimpleRegisterTest {
    StandInServer server;
    Context context;
    PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static View page(Simple_Register_Activity activity, int index) {
        // A page's fragment has no view until the pager has created it, so this can return null
        // early; the test waits until both pages are non-null before touching them.
        return activity.adapter.fragments.get(index).getView();
    }

    @Test
    public void aNewEmployeeSignsUpWithNumberAndDistricts() throws Exception {
        // The activity is built with an empty HashMap as its "hashMap" extra.
        Simple_Register_Activity activity = Robolectric.buildActivity(Simple_Register_Activity.class,
                new Intent(context, Simple_Register_Activity.class).putExtra("hashMap", new HashMap<String, String>())).setup().get();
        waitFor(() -> page(activity, 0) != null && page(activity, 1) != null);
        ((EditText) page(activity, 0).findViewById(R.id.name_edit)).setText("Murugan");
        // A number that is not ten digits from 6 to 9 keeps the page
        ((EditText) page(activity, 0).findViewById(R.id.mobile_edit)).setText("12345");
        page(activity, 0).findViewById(R.id.next_btn).performClick();
        assertEquals("சரியான கைப்பேசி எண்ணை உள்ளிடவும்", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.binding.viewPager.getCurrentItem());

        ((EditText) page(activity, 0).findViewById(R.id.mobile_edit)).setText("9876500003");
        page(activity, 0).findViewById(R.id.next_btn).performClick();
        assertEquals(1, activity.binding.viewPager.getCurrentItem());
        ListView districts = page(activity, 1).findViewById(R.id.choice_list);
        // The district list may fill after the page shows; three rows are expected, and position 1
        // is the one the profile must record as Madurai.
        waitFor(() -> districts.getCount() == 3);
        districts.performItemClick(null, 1, 1);
        page(activity, 1).findViewById(R.id.next_btn).performClick();
        waitFor(activity::isFinishing);

        // The profile is found by the id the server gave the jobs_users row for this number, which
        // must also be the employee_id kept in preferences.
        String id = server.store.find("jobs_users", "phonenumber", "9876500003").get(0).get("id");
        Map<String, String> saved = server.store.find("jobs_profiles", "employee_id", id).get(0);
        assertEquals("Murugan", saved.get("name"));
        assertEquals("Madurai", saved.get("job_preferred_location_name_english"));
        assertEquals(id, prefs.getString(context, "employee_id"));
        assertEquals("9876500003", prefs.getString(context, "mobile1"));
    }
}
