/*
 * Runs one push message through the app under Robolectric, from receipt to deletion. push() hands
 * a data map to MyFirebaseMessagingService as if it had been delivered, and that leaves a row in
 * noti_cal of myDB and a posted notification. The first test then opens the inbox, search, reading
 * and saved screens in that order, and each screen reads what the step before it wrote to the
 * app's SQLite databases. The second test seeds story_saved in myDB1 directly and deletes one row
 * through the saved screen. idle() is called after building screens so that work they post has run
 * before views are read.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A push message: stored in the inbox and notified; the inbox lists it, the search finds it by
 * its heading, a tap reads it, the save button keeps it among the saved ones, and a delete takes
 * it out of the inbox.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InboxTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs main-looper tasks due within the next 50 ms of the shadow clock, so short delayed posts
     * and load callbacks started by setup() have finished before an adapter or view is queried.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The heading goes into both title and bm, so bm is later the key the delete step uses to find
     * the row in noti_cal. The other fields are fixed, so two pushes differ only in heading and
     * message.
     */
    private void push(String heading, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("message", message);
        data.put("title", heading);
        data.put("date", "15-12-2026");
        data.put("time", "06:00");
        data.put("type", "s");
        data.put("bm", heading);
        data.put("ntype", "bs");
        data.put("url", "");
        data.put("pac", "no");
        // setupService creates the service and runs onCreate, and onMessageReceived is then called
        // on the test thread. The row and the notification therefore exist by the time push
        // returns.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("calendar@fcm.example").setData(data).build());
    }

    /**
     * The test uses myDB for received messages and myDB1 for saved ones, the names the app's
     * screens read. The cursors are closed by try-with-resources.
     */
    private SQLiteDatabase db(String name) {
        return app.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
    }

    @Test
    public void pushIsStoredListedSearchedReadSavedAndDeleted() {
        // before any message the inbox says it has nothing to show
        Noti_Fragment empty = Robolectric.buildActivity(Noti_Fragment.class).setup().get();
        // Checked before any push, so the inbox has no rows yet; the empty text must be visible
        // and must match exactly.
        assertTrue(((TextView) empty.findViewById(R.id.empty_txt)).isShown());
        assertEquals("இப்பொழுது காண்பிக்க எதுவும் இல்லை", ((TextView) empty.findViewById(R.id.empty_txt)).getText().toString());

        push("Pradosham tonight", "Pradosham fast ends at sunset");
        push("Ekadasi tomorrow", "Ekadasi fast begins at dawn");

        // The shadow manager records every notify call, so two pushes must give two notifications
        // rather than one replacing the other.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        // The notification's content PendingIntent holds an intent for NotificationRead, so
        // tapping it opens the reading screen.
        assertEquals(NotificationRead.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        // the inbox lists both, newest first
        Noti_Fragment inbox = Robolectric.buildActivity(Noti_Fragment.class).setup().get();
        // The inbox is built after both pushes, so its load sees both rows; idle lets that load
        // finish.
        idle();
        ListView list = inbox.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row. Index 0 holding the second push's
        // heading shows the newest-first order.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Ekadasi tomorrow", ((TextView) first.findViewById(R.id.textView1)).getText().toString());

        // the search finds a message by its heading
        Noti_Search search = Robolectric.buildActivity(Noti_Search.class).setup().get();
        ((EditText) search.findViewById(R.id.clearable_edit)).setText("Prado");
        // Typing "Prado" filters on the heading without any submit step, and only "Pradosham
        // tonight" matches.
        ListView found = search.findViewById(R.id.list);
        assertEquals(1, found.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.clearable_edit)).setText("Navaratri");
        // When nothing matches, the result list is set to GONE instead of being shown empty.
        assertEquals(View.GONE, found.getVisibility());

        // a tap reads the newest one and marks it read
        first.performClick();
        // The row's click listener starts NotificationRead from the inbox. The shadow captures
        // that intent instead of launching the screen.
        Intent read = shadowOf(inbox).getNextStartedActivity();
        assertEquals(NotificationRead.class.getName(), read.getComponent().getClassName());
        assertEquals("Ekadasi fast begins at dawn", read.getStringExtra("message"));
        // The captured intent is passed back in, so the reader gets exactly the extras the tap
        // set.
        NotificationRead reading = Robolectric.buildActivity(NotificationRead.class, read).setup().get();
        idle();
        assertEquals("Ekadasi tomorrow", ((TextView) reading.findViewById(R.id.sticky)).getText().toString());

        // saving keeps it among the saved messages
        reading.findViewById(R.id.fab).performClick();
        // Columns are selected as title then message, so index 1 is the message.
        try (Cursor c = db("myDB1").rawQuery("select title, message from notify_saved", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Ekadasi fast begins at dawn", c.getString(1));
        }

        // the saved messages screen lists it
        new app.callbacks.PreferenceStore().putString2(app, "fess_title", "அறிவிப்புகள்");
        // Noti_Mark is built after fess_title is written; with this value it lists the saved
        // messages.
        Noti_Mark saved = Robolectric.buildActivity(Noti_Mark.class).setup().get();
        idle();
        assertEquals(1, ((ListView) saved.findViewById(R.id.listView1)).getAdapter().getCount());
        // A hidden empty text confirms the list has rows.
        assertFalse(saved.findViewById(R.id.empty_txt).isShown());

        // deleting from the search takes it out of the inbox
        try (Cursor c = db("myDB").rawQuery("select id from noti_cal where bm = ?", new String[]{"Ekadasi tomorrow"})) {
            c.moveToFirst();
            // The row's id goes to the listener as a string, together with position 0 and a new
            // Dialog. The View argument is passed as null.
            new app.callbacks.NotiDeleteClickListener(search, 0, c.getString(0), new android.app.Dialog(search)).onClick(null);
        }
        // Only the Pradosham row may remain, which shows the delete removed just the matching id.
        try (Cursor c = db("myDB").rawQuery("select bm from noti_cal", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Pradosham tonight", c.getString(0));
        }
    }

    @Test
    public void aSavedStoryWhoseTitleHasAnApostropheIsDeletedAlone() {
        SQLiteDatabase saved = db("myDB1");
        // IF NOT EXISTS lets the test seed the table whether or not the app has already created it
        // in myDB1.
        saved.execSQL("CREATE TABLE IF NOT EXISTS story_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        // The apostrophe in this title is the case under test. The bound arguments store it as
        // written, and the delete must still remove only this row.
        saved.execSQL("insert into story_saved (id,title,message) values (?,?,?)", new Object[]{21, "The crow's pot", "Pebbles"});
        saved.execSQL("insert into story_saved (id,title,message) values (?,?,?)", new Object[]{22, "Big temple", "Thanjavur"});
        // With this fess_title value, Noti_Mark lists stories instead of messages.
        new app.callbacks.PreferenceStore().putString2(app, "fess_title", "கதைகள் / கட்டுரைகள்");
        Noti_Mark screen = Robolectric.buildActivity(Noti_Mark.class).setup().get();
        idle();

        // newest first, so the story is the second row
        ListView list = screen.findViewById(R.id.listView1);
        // getChildAt reads laid-out children, so it depends on the setup and idle above. The
        // newest row comes first, which puts the first-inserted story at index 1.
        View row = list.getChildAt(1);
        assertEquals("The crow's pot", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        // The long press and the delete menu item lead to a confirmation dialog. idle lets the
        // dialog show before its btnSet button confirms.
        row.performLongClick();
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnSet).performClick();

        // Exactly one row must remain, and it must be the other story.
        try (Cursor c = saved.rawQuery("select title from story_saved", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Big temple", c.getString(0));
        }
    }
}
