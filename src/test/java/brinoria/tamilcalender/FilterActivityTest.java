/*
 * Drives FilterActivity under Robolectric against a StandInServer seeded with two districts and
 * two topics. It checks that a chosen district or topic set is written to the preferences and sent
 * to the server as a subscription row. Each test stores the filter mode, builds the activity and
 * polls until its item list fills. It then ticks checkboxes through freshly inflated adapter rows,
 * taps save and waits for the screen to finish.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import standin.StandInServer;

/** The filter screen's Kotlin copy (FilterActivity), started by its host on the saved filter mode. */
@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {
    private StandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        server.store.insert("districts", Map.of("district_id", "5", "district", "சென்னை"));
        server.store.insert("districts", Map.of("district_id", "9", "district", "மதுரை"));
        server.store.insert("topics", Map.of("topic_id", "2", "topic", "ஆன்மீகம்"));
        server.store.insert("topics", Map.of("topic_id", "3", "topic", "செய்திகள்"));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times, sleeping 25 ms and draining the main looper between checks,
        // about five seconds in all; a condition already true returns at once, and one still false
        // fails the final assertion.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private FilterActivity open(String action) throws InterruptedException {
        // The mode is stored before setup() runs the activity's creation, so the list built there
        // is the district or the topic one.
        prefs.putString2(context, "filters_action", action);
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        await(() -> activity.getItems().size() > 0);
        return activity;
    }

    private static CheckBox row(FilterActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listt);
        // getView with a null convertView inflates a new row bound to that position, so the
        // checkbox can be toggled even though the row is not on screen, and the assertions then
        // read the result through getItems().
        return (CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.checkbox);
    }

    @Test
    public void choosingADistrictSubscribesTheDeviceAndCloses() throws Exception {
        FilterActivity activity = open("district");
        assertEquals("மதுரை", activity.getItems().get(1).getName());

        row(activity, 0).setChecked(true);
        row(activity, 1).setChecked(true);
        // Districts are single choice: ticking row 1 after row 0 leaves row 0 unchecked.
        assertFalse(activity.getItems().get(0).getChecked());
        ((Button) activity.findViewById(R.id.save_but)).performClick();
        await(activity::isFinishing);

        // Only id 9 remains chosen, so it is the saved preference and the districtid of the newest
        // subscription row, the last one in the table.
        assertEquals("9", prefs.getString2(context, "filters_action_district"));
        List<Map<String, String>> subs = server.store.table("subscriptions");
        assertEquals("9", subs.get(subs.size() - 1).get("districtid"));
    }

    @Test
    public void topicsStartWithAllWhichTheSavedIdsCheckAndAnySingleChangeClears() throws Exception {
        prefs.putString2(context, "filters_action_topics", "0,2,3");
        FilterActivity activity = open("topics");
        assertEquals(3, activity.getItems().size());
        assertTrue(activity.getItems().get(0).getChecked() && activity.getItems().get(2).getChecked());

        row(activity, 2).setChecked(false);
        // The saved 0,2,3 started all three rows checked; unticking topic 3 also clears the
        // leading entry, leaving topic 2 as the only id saved and subscribed.
        assertFalse(activity.getItems().get(0).getChecked());
        ((Button) activity.findViewById(R.id.save_but)).performClick();
        await(activity::isFinishing);
        assertEquals("2", prefs.getString2(context, "filters_action_topics"));
        List<Map<String, String>> subs = server.store.table("subscriptions");
        assertEquals("2", subs.get(subs.size() - 1).get("topicid"));
    }
}
