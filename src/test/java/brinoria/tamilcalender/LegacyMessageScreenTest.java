/*
 * Opens ST_Activity with the extras a push notification carries and checks what it shows and where
 * its save button writes. open() builds the screen and idles briefly; saved() counts rows with a
 * given title in one table of myDB1. The type extra picks the table: NOTI saves to notify_saved
 * and STORY to story_saved. For JOTHI with a link as the message, the web view loads that link
 * instead of HTML data.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

/**
 * The legacy message screen (ST_Activity), opened with the extras that the push service puts on
 * its notification: it shows the heading and the message, and its save button keeps the message
 * among the saved ones of its kind and a second press takes it out again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegacyMessageScreenTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private ST_Activity open(String title, String message, String type) {
        // idd and Noti_add are fixed, so only title, message and type vary between calls.
        Intent intent = new Intent(app, ST_Activity.class)
                .putExtra("idd", 7)
                .putExtra("Noti_add", 0)
                .putExtra("title", title)
                .putExtra("message", message)
                .putExtra("type", type);
        ST_Activity screen = Robolectric.buildActivity(ST_Activity.class, intent).setup().get();
        // Idling for 50 ms lets content the screen posts after setup land in the views before they
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return screen;
    }

    private int saved(String table, String title) {
        SQLiteDatabase db = app.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        // The table name goes into the SQL text, and the title is a bound argument. The count is 0
        // when no row matches.
        try (Cursor c = db.rawQuery("select * from " + table + " where title = ?", new String[]{title})) {
            return c.getCount();
        }
    }

    @Test
    public void showsTheMessageAndSavesAndUnsavesIt() {
        ST_Activity screen = open("Full moon", "Fasting ends at moonrise", "NOTI");

        assertEquals("Full moon", ((TextView) screen.findViewById(R.id.sticky)).getText().toString());
        // The WebView shadow records the loadDataWithBaseURL arguments. The message is wrapped in
        // a page, so the check uses contains rather than equals.
        String page = shadowOf((WebView) screen.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Fasting ends at moonrise"));

        // The fab toggles: the first press inserts the row and the second removes it.
        screen.findViewById(R.id.fab).performClick();
        assertEquals(1, saved("notify_saved", "Full moon"));
        screen.findViewById(R.id.fab).performClick();
        assertEquals(0, saved("notify_saved", "Full moon"));
    }

    @Test
    public void aStoryIsSavedAmongStoriesAndALinkMessageOpensThePage() {
        ST_Activity story = open("A story", "Once upon a time", "STORY");
        story.findViewById(R.id.fab).performClick();
        assertEquals(1, saved("story_saved", "A story"));
        // A story is saved only among stories, not among notifications.
        assertEquals(0, saved("notify_saved", "A story"));

        ST_Activity link = open("News", "https://news.example/today", "JOTHI");
        // A JOTHI message holding a link is loaded as that URL.
        assertEquals("https://news.example/today", shadowOf((WebView) link.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
