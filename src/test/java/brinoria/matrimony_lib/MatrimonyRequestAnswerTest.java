/*
 * Tests that check Mat_Noti_Requesting, the screen a notification button opens with "noti_id",
 * "action", "user_id" and "status" extras. Setup signs in member 1001, opens Mat_Matrimony once,
 * and posts notification 7 so each test can see whether the screen cancels it. sent inserts a
 * request row on the server, and answer opens the screen for one button press. The tests cover
 * accepting an interest, having no network, answering a photo request that was never sent, and
 * pressing an unknown action.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Noti_Requesting;
import standin.StandInServer;

/** Accepting or declining a request from the buttons of a matrimony notification. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyRequestAnswerTest {
    private StandInServer server;
    /**
     * Used to post notification 7 in setup and to count what is still showing after each answer.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        Context app = RuntimeEnvironment.getApplication();
        new Mat_SharedPreference().putString(app, "user_id", "1001");
        // the member has opened matrimony before, which made its local tables
        Robolectric.buildActivity(brinoria.matrimony_lib.Activity.Mat_Matrimony.class, MatrimonyTestSupport.launchIntent()).setup();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created before notify so the builder's "Matrimony" channel exists.
        notifications.createNotificationChannel(new NotificationChannel("Matrimony", "Matrimony", NotificationManager.IMPORTANCE_DEFAULT));
        // Id 7 matches the "noti_id" every answer intent carries, and that is the notification the
        // screen may cancel.
        notifications.notify(7, new Notification.Builder(app, "Matrimony").setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Interest").build());
    }

    @After
    public void tearDown() throws Exception {
        MatrimonyTestSupport.settle(server);
    }

    /**
     * Inserts a row holding only from and to, with no status yet, and returns the stored row so a
     * test can read its status later.
     */
    private Map<String, String> sent(String table, String from, String to) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("from", from);
        row.put("to", to);
        return server.store.insert(table, row);
    }

    private static Mat_Noti_Requesting answer(String action, String from, String status) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Mat_Noti_Requesting.class)
                .putExtra("noti_id", 7).putExtra("action", action).putExtra("user_id", from).putExtra("status", status);
        return Robolectric.buildActivity(Mat_Noti_Requesting.class, i).setup().get();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void acceptingAnInterestFromTheNotificationAnswersItAndClearsTheNotification() throws Exception {
        Map<String, String> interest = sent("mat_interests", "2001", "1001");
        Mat_Noti_Requesting screen = answer("request", "2001", "accept");
        await(screen::isFinishing);
        // Read from the row returned by sent, after the screen has finished.
        assertEquals("2", interest.get("status"));
        assertEquals("Request accepted", toast());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void answeringWithoutANetworkSaysSoAndClosesTheScreen() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Empty capabilities on the active network leave the device with no usable connection.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        Mat_Noti_Requesting screen = answer("request", "2001", "accept");
        // Checked straight after setup without await, so the offline check happens while the
        // screen is being created.
        assertEquals("Check your internet connection", toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPhotoRequestNeverSentIsRefusedAndAnUnknownButtonOnlyClearsTheNotification() throws Exception {
        // This request comes from 2002, but the answer below names 2001, so nothing matches.
        Map<String, String> other = sent("mat_photo_requests", "2002", "1001");
        Mat_Noti_Requesting screen = answer("photo_request", "2001", "cancel");
        await(screen::isFinishing);
        assertEquals("No such request", toast());
        assertEquals(null, other.get("status"));
        // A refused answer leaves notification 7 showing.
        assertEquals(1, shadowOf(notifications).size());

        int asked = server.requests.size();
        // An action the screen does not know sends nothing, yet still finishes the screen and
        // cancels the notification.
        Mat_Noti_Requesting unknown = answer("open", "2001", "accept");
        assertTrue(unknown.isFinishing());
        assertEquals(asked, server.requests.size());
        assertEquals(0, shadowOf(notifications).size());
    }
}
