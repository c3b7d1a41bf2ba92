/*
 * Opens Single_Job_View_Activity the way a notification would, for job 7 that setUp stores on
 * StandInServer, and checks what it shows and does. Saving writes the job's id to the local
 * JobsDatabase favourites and a second tap removes it; applying sends a job_applications row for
 * the employee_id held in PreferenceStore and disables the button, which is disabled again when
 * the job is reopened. Without an employee id, applying only shows a toast, and a job id the
 * server lacks closes the screen. setUp also gives the active network Wi-Fi capabilities.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.R;
import jw.JobsDatabase;
import standin.StandInServer;

/** One job as the lists and notifications open it: saved locally, applied for on the server. */
@RunWith(RobolectricTestRunner.class)
public class SingleJobViewTest {
    StandInServer server;
    Context context;
    PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The description holds HTML; the first test expects the bold tag dropped and only its
        // text shown.
        server.store.insert("jobs", Map.of("id", "7", "title", "Driver", "employer", "City Travels", "description", "<b>LMV</b> licence"));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    Single_Job_View_Activity open(String jobId) {
        // Every extra is passed as a String, the position included.
        Intent intent = new Intent(context, Single_Job_View_Activity.class).putExtra("JOB_ID", jobId)
                .putExtra("position", "0").putExtra("via", "DIRECT").putExtra("from_view", "Notification");
        return Robolectric.buildActivity(Single_Job_View_Activity.class, intent).setup().get();
    }

    @Test
    public void employeeSavesAndAppliesForTheJob() throws Exception {
        // The employee id is stored before the activity is built, so the application row must
        // carry 3.
        prefs.putString(context, "employee_id", "3");
        Single_Job_View_Activity activity = open("7");
        TextView title = activity.findViewById(R.id.job_title);
        waitFor(() -> "Driver".contentEquals(title.getText()));
        assertEquals("LMV licence", ((TextView) activity.findViewById(R.id.job_description)).getText().toString());

        tap(activity.findViewById(R.id.save_btn));
        assertEquals(List.of(7), new JobsDatabase(context).getFavouriteIds());
        Button apply = activity.findViewById(R.id.apply_btn);
        tap(apply);
        // A disabled apply button marks that the apply request has come back; only then is the
        // server's row checked.
        waitFor(() -> !apply.isEnabled());
        assertEquals("3", server.store.find("job_applications", "job_id", "7").get(0).get("employee_id"));

        // A fresh activity for the same job must find both states by itself: applied from the
        // server, saved from the local database.
        Single_Job_View_Activity again = open("7");
        Button applied = again.findViewById(R.id.apply_btn);
        waitFor(() -> !applied.isEnabled());
        assertEquals("Saved", ((Button) again.findViewById(R.id.save_btn)).getText().toString());
        again.findViewById(R.id.save_btn).performClick();
        assertTrue(new JobsDatabase(context).getFavouriteIds().isEmpty());
    }

    @Test
    public void unregisteredCannotApplyAndAnExpiredJobCloses() throws Exception {
        Single_Job_View_Activity activity = open("7");
        activity.findViewById(R.id.apply_btn).performClick();
        assertEquals("Register to apply for jobs", ShadowToast.getTextOfLatestToast());
        // Searches the server's request log: no apply_job call may have gone out with an empty
        // employee_id.
        assertFalse(server.requests.stream().anyMatch(r -> "apply_job".equals(r.param("action")) && r.param("employee_id").isEmpty()));

        // Job 99 was never inserted, so the server has nothing to return for it.
        Single_Job_View_Activity expired = open("99");
        waitFor(expired::isFinishing);
        assertEquals("Job may be expired", ShadowToast.getTextOfLatestToast());
    }
}
