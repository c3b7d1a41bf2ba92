/*
 * Drives GCMIntentService in a Robolectric sandbox the way a real push would reach it, then checks
 * the app's message table, the posted notifications and the screen a notification opens. Each test
 * goes through push, which builds the receive intent, calls onMessage and then drains both the
 * serial AsyncTask queue and the main looper before returning. The checks then read state the
 * service left behind: stored counts rows in the noti_cal table of the app's "myDB" database, and
 * shown reads what the shadow NotificationManager has recorded.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The legacy GCM push service, handed a message as the platform hands it (onMessage with the
 * push's extras): it stores the message, posts a notification, and the notification opens the
 * message screen that shows it. A repeat of the last push is dropped; with notifications switched
 * off the message is stored but not shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegacyPushTest {

    /**
     * The sandbox application whose database and notification manager the helpers read; the
     * service writes into the same ones.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Plain pushes use ntype "n"; only the big-picture test passes "bi".
     */
    private void push(String title, String message) {
        push(title, message, "n");
    }

    /**
     * The title arrives URL-encoded and is stored decoded, e.g. "Karthigai%20deepam" must be found
     * under "Karthigai deepam"; bm repeats the title, url is empty and date, time and type are
     * fixed for every push.
     */
    private void push(String title, String message, String ntype) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", message)
                .putExtra("title", title)
                .putExtra("date", "16-12-2026")
                .putExtra("time", "06:00")
                .putExtra("type", "st")
                .putExtra("bm", title)
                .putExtra("ntype", ntype)
                .putExtra("url", "");
        // setupService creates the service and runs its onCreate; the service then acts as the
        // Context handed to onMessage.
        GCMIntentService service = Robolectric.setupService(GCMIntentService.class);
        service.onMessage(service, intent);
        // the push's background indexing asks Play services, whose answer comes on the main
        // thread: run it until that work is through
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in the order they were queued, so once this
        // latch task has run, every task the push queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            // The main looper is idled between 10 ms waits so that main-thread callbacks the
            // background task waits on can run; without the idle a task blocked on them would
            // never end and this loop would spin forever.
            while (!done.await(10, TimeUnit.MILLISECONDS)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (InterruptedException e) {
            // Rethrown unchecked so the helper and the tests need no throws clause.
            throw new RuntimeException(e);
        }
    }

    private int stored(String title) {
        SQLiteDatabase db = app.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // The title is bound as a parameter; the row count, not a yes/no, lets a stored repeat
        // show up as 2. Try-with-resources closes the cursor, but the database handle stays open.
        try (Cursor c = db.rawQuery("select * from noti_cal where title = ?", new String[]{title})) {
            return c.getCount();
        }
    }

    private List<Notification> shown() {
        // Only notifications still posted in the shadow manager are listed; a repeat that was
        // dropped adds nothing.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aPushIsStoredNotifiedAndOpensTheMessageScreen() {
        push("Karthigai%20deepam", "Lamps are lit at dusk");

        // One row under the decoded title shows the %20 was turned into a space before storing.
        assertEquals(1, stored("Karthigai deepam"));
        assertEquals(1, shown().size());
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, which is
        // what a tap would start.
        Intent tap = shadowOf(shown().get(0).contentIntent).getSavedIntent();
        assertEquals(ST_Activity.class.getName(), tap.getComponent().getClassName());

        // The activity is built from that same intent, so the screen reads the extras the service
        // put in it.
        ST_Activity screen = Robolectric.buildActivity(ST_Activity.class, tap).setup().get();
        // Advances the main looper clock 50 ms so posts the screen delays can run before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("Karthigai deepam", ((TextView) screen.findViewById(R.id.sticky)).getText().toString());
        // The WebView shadow records the last loadDataWithBaseURL call; the message must appear
        // inside that HTML.
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("Lamps are lit at dusk"));
    }

    @Test
    public void aRepeatIsDroppedAndSwitchedOffNotificationsOnlyStore() {
        push("Pradosham", "Fast until sunset");
        // The same title and message a second time: the counts below stay at 1.
        push("Pradosham", "Fast until sunset");
        assertEquals(1, stored("Pradosham"));
        assertEquals(1, shown().size());

        // With notiS_onoff false the next push, which has a new title, is stored (one Ekadasi row)
        // but the notification count stays at the 1 left by Pradosham.
        new app.callbacks.PreferenceStore().putBoolean2(app, "notiS_onoff", false);
        push("Ekadasi", "Fast from dawn");
        assertEquals(1, stored("Ekadasi"));
        assertEquals(1, shown().size());
    }

    @Test
    public void twoBigPicturePushesEachOpenTheirOwnMessage() {
        push("Pournami", "Full moon tonight", "bi");
        // Moves the main looper clock a second on between the two big-picture pushes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        push("Amavasai", "New moon tonight", "bi");

        assertEquals(2, shown().size());
        // Each notification's tap intent must carry the title that notification shows, so the
        // second push did not overwrite the first one's target.
        for (Notification n : shown()) {
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(n.extras.getString(Notification.EXTRA_TITLE), tap.getStringExtra("title"));
        }
    }
}
