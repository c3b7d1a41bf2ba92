/*
 * Drives the Testimonial screen under Robolectric against a StandInServer whose testimonials table
 * holds one seeded row. The first test checks that the row is listed, then takes the floating
 * button's form through a name check, a district pick and two submit steps, and checks the stored
 * row. The second taps Skip on an empty form and checks that the progress dialog closes with
 * nothing stored. setUp must run before each activity is built, because it fixes the network
 * capabilities, device id and saved preferences that the screen can read.
 */
package brinoria.jobs.career.jobslibrary.Activity;

import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import hv.R;
import standin.StandInServer;

/** The testimonials: the list, and posting one through the two-step form. */
@RunWith(RobolectricTestRunner.class)
public class TestimonialTest {
    StandInServer server;
    Context context;
    PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        // Starting and then clearing the store means each test sees only the row inserted at the
        // end of setUp, whatever earlier tests left behind.
        server = StandInServer.start();
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
        // Gives the active network a Wi-Fi transport, so code that asks ConnectivityManager for
        // the active network's capabilities finds one.
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // A fixed ANDROID_ID keeps any device id the app reads the same on every run.
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "dev1");
        // Signs in as an employee whose id, E7, is expected back as the new row's emp_id.
        prefs.putString(context, "SH_USER_TYPE", "EMPLOYEE");
        prefs.putString(context, "SH_EMPLOYEE_ID", "E7");
        prefs.putInt(context, "SH_TESTIMONIAL_INFO_SHOW", 5);
        // The name and district of this row are later expected to appear joined as "Kavi , Salem"
        // in the first list row.
        server.store.insert("testimonials", Map.of("name", "Kavi", "description", "Got a job in a week", "date", "2026-12-01 10:00:00",
                "district_name", "Salem", "selected_company", "Acme"));
    }

    /**
     * Polls up to 200 rounds, each a 25 ms real sleep that lets other threads progress plus 100 ms
     * of main-looper clock: about 5 s real and 20 s looper time in all. It then asserts the
     * condition, so a timeout fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listThenPostTestimonial() throws Exception {
        Testimonial activity = Robolectric.buildActivity(Testimonial.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // The adapter count reaching 1 means the seeded row has arrived.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Runs the pending layout so that position 0 has a view to read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kavi , Salem", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.name)).getText().toString());

        tap(activity.findViewById(R.id.fab));
        // The floating button opens the form as a dialog, fetched here as the latest one shown.
        Dialog form = ShadowDialog.getLatestDialog();
        // no name: the form says so and stays on its first step
        form.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please enter your name", ((EditText) form.findViewById(R.id.name)).getError().toString());

        ((EditText) form.findViewById(R.id.name)).setText("Mala");
        // The district field opens its own dialog, which then becomes the latest dialog.
        form.findViewById(R.id.district).performClick();
        Dialog districts = ShadowDialog.getLatestDialog();
        ListView rows = districts.findViewById(R.id.listview);
        // Idling lets the ListView lay out its children; before that, getChildAt returns null.
        shadowOf(Looper.getMainLooper()).idle();
        // The second row is the one expected to fill the field with Madurai.
        rows.getChildAt(1).performClick();
        assertEquals("Madurai", ((TextView) form.findViewById(R.id.district)).getText().toString());
        ((EditText) form.findViewById(R.id.user_input)).setText("Found a clerk job");
        // With a name, district and text filled in, this submit moves the form to its step holding
        // the company field, which the next submit posts.
        form.findViewById(R.id.submitBtn).performClick();
        ((EditText) form.findViewById(R.id.companyname)).setText("Beta Traders");
        form.findViewById(R.id.submitBtn).performClick();

        // A size of 2 means the seeded row plus the new one; the new row sits at index 1 because
        // rows keep their insertion order.
        waitFor(() -> server.store.table("testimonials").size() == 2);
        Map<String, String> row = server.store.table("testimonials").get(1);
        assertEquals("Mala", row.get("name"));
        assertEquals("Madurai", row.get("district_name"));
        assertEquals("Beta Traders", row.get("selected_company"));
        assertEquals("E7", row.get("emp_id"));
    }

    /** Skip on a form left empty: the server refuses it, and the upload's waiting dialog goes. */
    @Test
    public void aSkippedEmptyFormDoesNotLeaveTheUploadWaiting() throws Exception {
        Testimonial activity = Robolectric.buildActivity(Testimonial.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tap(activity.findViewById(R.id.fab));
        // Skip is pressed without filling any field.
        ShadowDialog.getLatestDialog().findViewById(R.id.skip).performClick();
        // The progress dialog is checked straight after the click, before any looper idling.
        assertTrue(brinoria.jobs.career.jobslibrary.helper.AppUtils.mProgress.isShowing());
        // Waiting for it to hide shows that the upload's reply, refused or not, ended the wait.
        waitFor(() -> !brinoria.jobs.career.jobslibrary.helper.AppUtils.mProgress.isShowing());
        // Only the seeded row remains.
        assertEquals(1, server.store.table("testimonials").size());
    }
}
