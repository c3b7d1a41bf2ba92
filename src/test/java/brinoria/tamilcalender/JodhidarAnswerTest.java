/*
 * Tests JodhidarAnswer against a StandInServer whose "qa" store is cleared and given two answered
 * questions before each test. The answers load off the main thread, so await() polls the
 * activity's item list while idling the main looper until the expected count appears. The first
 * test reads a row and follows an item click to NotificationRead. The second adds a record and
 * calls load(), the method the swipe listener runs, and checks both the new count and the refresh
 * spinner.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The astrologer's answers' Kotlin copy (JodhidarAnswer): the answered questions listed, one read. */
@RunWith(RobolectricTestRunner.class)
public class JodhidarAnswerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Clearing first means each test sees exactly the two records inserted next.
        server.store.clear();
        server.store.insert("qa", Map.of("id", "7", "date", "01-12-2026", "ques", "When to travel?", "answer", "After the new moon."));
        server.store.insert("qa", Map.of("id", "9", "date", "02-12-2026", "ques", "Which stone?", "answer", "A pearl."));
    }

    /**
     * Polls at most 200 times with 25 ms sleeps, about five seconds in all. Each round idles the
     * main looper so results posted back from the background are delivered. The final assert fails
     * the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theAnsweredQuestionsListAndATapOpensTheAnswer() throws Exception {
        JodhidarAnswer activity = Robolectric.buildActivity(JodhidarAnswer.class).setup().get();
        await(() -> activity.getItems().size() == 2);
        ListView list = activity.findViewById(R.id.list);
        // The row title joins date and question with a newline; position 1 holds the record with
        // id 9.
        assertEquals("02-12-2026\nWhich stone?", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.title)).getText().toString());

        // Drives the list's item-click listener with position 1 and id 1. It starts
        // NotificationRead with the answer as message, the question as title and the record id as
        // the string extra idd.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationRead.class.getName(), read.getComponent().getClassName());
        assertEquals("A pearl.", read.getStringExtra("message"));
        assertEquals("Which stone?", read.getStringExtra("title"));
        assertEquals("9", read.getStringExtra("idd"));
    }

    @Test
    public void aPullToRefreshReloadsTheAnswersAndTheSpinnerStops() throws Exception {
        JodhidarAnswer activity = Robolectric.buildActivity(JodhidarAnswer.class).setup().get();
        await(() -> activity.getItems().size() == 2);
        // After the first load finishes, the spinner must be off.
        assertFalse(activity.getBinding().swipeRefresh.isRefreshing());

        // This record is added after the first load, so only a reload can bring the count to
        // three.
        server.store.insert("qa", Map.of("id", "11", "date", "03-12-2026", "ques", "Which day to start?", "answer", "Thursday."));
        // what the swipe's refresh listener runs
        activity.load();
        await(() -> activity.getItems().size() == 3);
        // The spinner must also stop after the reload.
        assertFalse(activity.getBinding().swipeRefresh.isRefreshing());
    }
}
