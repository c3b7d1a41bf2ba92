/*
 * Robolectric tests of the AppFeedback screen against a server whose store setUp clears, with a
 * Wi-Fi network reported to the app through shadows. A filled form is submitted, and once the
 * screen finishes, the stored row's feedback, email and type are checked. A blank form must leave
 * the screen open and the feedback table empty.
 */
package brinoria.tamilcalender.solrevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The app feedback screen: typed feedback reaches the server and the screen closes; an empty one is not sent. */
@RunWith(RobolectricTestRunner.class)
public class AppFeedbackTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Runs up to 200 rounds of a 25 ms sleep followed by a full main-looper idle, then asserts, so
     * a condition still false after about five seconds fails.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        AppFeedback screen = Robolectric.buildActivity(AppFeedback.class).setup().get();
        screen.binding.emailInput.setText("reader@mail.example");
        screen.binding.feedbackInput.setText("Add the moon rise time");
        screen.binding.submitButton.performClick();

        // The screen finishes after the send completes, so isFinishing marks the request as done
        // before the store is read.
        waitFor(screen::isFinishing);
        Map<String, String> sent = server.store.table("feedback").get(0);
        // the screen URL-encodes the text itself before the form encoding
        assertTrue(sent.get("feedback").startsWith("Add+the+moon+rise+time"));
        assertEquals("reader@mail.example", sent.get("email"));
        // The screen sets the type field itself; the test never types it.
        assertEquals("Tamil_Calendar", sent.get("type"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        AppFeedback screen = Robolectric.buildActivity(AppFeedback.class).setup().get();
        // Two spaces count as empty, so the input is trimmed before the check.
        screen.binding.feedbackInput.setText("  ");
        screen.binding.submitButton.performClick();
        // One idle is enough because nothing is sent and nothing is waited for.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        // table returns an empty list for a table that was never written.
        assertTrue(server.store.table("feedback").isEmpty());
    }
}
