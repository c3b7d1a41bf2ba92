/*
 * Tests the Specialized_Jobs screen, whose content follows the CLICK_TYPE preference: 1 shows
 * specialised jobs in a dialog and 2 opens learning videos, both for category 4 from
 * COMMON_CAT_ID. setUp starts and empties the local server, reports Wi-Fi, sets the device id and
 * seeds two jobs in categories 4 and 5 plus one video. Each test sets its CLICK_TYPE before
 * building the screen, waits for a list of exactly one row (the category-4 row), taps it, and
 * checks the dialog or the started intent. Where counted, it then waits for that row's views field
 * in the store to become "1".
 */
package brinoria.jobs.career.jobslibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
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

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import hv.R;
import standin.StandInServer;

/** The specialised jobs and the learning videos of a category, with the view count. */
@RunWith(RobolectricTestRunner.class)
public class SpecializedJobsTest {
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
        // Set before any screen is built, so the device id it reads is this fixed value.
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "dev1");
        // Only the first job and the video are in category 4, which is why each list waits for
        // exactly one item.
        prefs.putInt(context, "COMMON_CAT_ID", 4);
        server.store.insert("specialized_jobs", Map.of("id", "11", "title", "Lab technician", "description", "<b>DMLT</b> needed",
                "job_id", "J11", "expiry_date", "2027-01-31", "category", "4"));
        server.store.insert("specialized_jobs", Map.of("id", "12", "title", "Other category", "description", "x", "job_id", "J12",
                "expiry_date", "2027-01-31", "category", "5"));
        server.store.insert("learning_videos", Map.of("id", "21", "title", "Typing basics", "description", "Home row first",
                "url", "https://www.youtube.com/watch?v=abcDEF12345", "category", "4"));
    }

    /**
     * Sleeps 25 ms and idles the main looper up to 200 times so network callbacks get posted and
     * run. The final assertion makes a timeout fail the test rather than let it continue.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The list once the screen has laid it out. */
    static RecyclerView laidOut(RecyclerView list) {
        // Idling lets the RecyclerView lay out its rows; without it findViewByPosition(0) can
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void jobsOfTheCategoryOpenInDialogAndCountTheView() throws Exception {
        prefs.putInt(context, "CLICK_TYPE", 1);
        Specialized_Jobs activity = Robolectric.buildActivity(Specialized_Jobs.class).setup().get();
        assertEquals("மற்ற வேலைகள்", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        laidOut(list).getLayoutManager().findViewByPosition(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Lab technician", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The stored year-month-day expiry is shown as day-month-year.
        assertEquals("31-01-2027", ((TextView) dialog.findViewById(R.id.ex_date)).getText().toString());
        // Opening the job also sends a view to the server, which raises this row's views from
        // unset to "1".
        waitFor(() -> "1".equals(server.store.find("specialized_jobs", "id", "11").get(0).get("views")));
    }

    @Test
    public void aJobWithoutAnExpiryDateStillOpensInTheDialog() throws Exception {
        // Blanks the category-4 job's expiry in the store before the screen loads it, so the
        // dialog must cope with an empty date and show nothing for it.
        server.store.find("specialized_jobs", "id", "11").get(0).put("expiry_date", "");
        prefs.putInt(context, "CLICK_TYPE", 1);
        Specialized_Jobs activity = Robolectric.buildActivity(Specialized_Jobs.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        laidOut(list).getLayoutManager().findViewByPosition(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Lab technician", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("", ((TextView) dialog.findViewById(R.id.ex_date)).getText().toString());
    }

    @Test
    public void videosOpenTheirLink() throws Exception {
        prefs.putInt(context, "CLICK_TYPE", 2);
        // Set empty before the screen is built; with CLICK_TYPE 2 the title is the fixed text
        // checked below.
        prefs.putString(context, "tool_name", "");
        Specialized_Jobs activity = Robolectric.buildActivity(Specialized_Jobs.class).setup().get();
        assertEquals("Learning Videos", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        laidOut(list).getLayoutManager().findViewByPosition(0).performClick();
        // A video row opens its stored URL in an ACTION_VIEW intent rather than a dialog.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.youtube.com/watch?v=abcDEF12345", open.getDataString());
        // As with jobs, the tap is counted on the server as one view of video 21.
        waitFor(() -> "1".equals(server.store.find("learning_videos", "id", "21").get(0).get("views")));
    }
}
