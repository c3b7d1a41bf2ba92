/*
 * Drives Filter_Activity under Robolectric against a StandInServer seeded with two districts and
 * two topics. Each test stores the filter mode, builds the activity, waits for its public items
 * list and toggles checkboxes on inflated adapter rows. Saving is checked three ways: the chosen
 * id lands in a preference and in the server's subscriptions table, an empty choice keeps the
 * screen open with a prompt, and an emptied server store leaves the screen listing entries it
 * carries itself.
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import standin.StandInServer;

/** Settings' district and topic filter (Filter_Activity), as the settings' filter buttons open it. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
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
        // Up to 200 rounds of 25 ms with the main looper drained each round, failing if the
        // condition never holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Filter_Activity open(String action) throws InterruptedException {
        prefs.putString2(context, "filters_action", action);
        Filter_Activity activity = Robolectric.buildActivity(Filter_Activity.class).setup().get();
        // The list may fill after setup() returns, so the helper waits for a non-empty items list
        // rather than reading it straight away.
        await(() -> activity.items.size() > 0);
        return activity;
    }

    private static CheckBox row(Filter_Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listt);
        return (CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.checkbox);
    }

    @Test
    public void choosingADistrictSubscribesTheDeviceAndRemembersIt() throws Exception {
        Filter_Activity activity = open("district");
        assertEquals(2, activity.items.size());
        assertEquals("மதுரை", activity.items.get(1).title);

        // With no row ticked before, choosing position 1 selects the district with id 9.
        row(activity, 1).setChecked(true);
        ((Button) activity.findViewById(R.id.save_but)).performClick();
        await(activity::isFinishing);

        assertEquals("9", prefs.getString2(context, "filters_action_district"));
        List<Map<String, String>> subs = server.store.table("subscriptions");
        assertEquals("9", subs.get(subs.size() - 1).get("districtid"));
        // The confirmation toast only has to include the given Tamil word, not match a whole
        // message.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("மாவட்டம்"));
    }

    @Test
    public void topicsStartWithAllAndAllSelectsEveryTopic() throws Exception {
        Filter_Activity activity = open("topics");
        assertEquals(3, activity.items.size());
        // Topic lists gain a leading entry at position 0, so two topics make three items.
        assertEquals("அனைத்தும்", activity.items.get(0).title);

        row(activity, 0).setChecked(true);
        // Here the items' visible field carries the ticked state: ticking the leading entry sets
        // it on every topic, and unticking topic 3 then clears the leading entry, so save stores
        // only id 2.
        assertTrue(activity.items.get(1).visible && activity.items.get(2).visible);
        row(activity, 2).setChecked(false);
        assertFalse(activity.items.get(0).visible);

        ((Button) activity.findViewById(R.id.save_but)).performClick();
        await(activity::isFinishing);
        assertEquals("2", prefs.getString2(context, "filters_action_topics"));
    }

    @Test
    public void savingWithNothingChosenAsksForAChoice() throws Exception {
        Filter_Activity activity = open("district");
        ((Button) activity.findViewById(R.id.save_but)).performClick();

        // Saving with nothing ticked leaves the screen open and shows the prompt as the latest
        // toast.
        assertFalse(activity.isFinishing());
        assertEquals("ஏதேனும் ஒரு மாவட்டம் / மாநிலம் / நாடு தேர்வு செய்யவும்", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewUserChoosesFromTheShippedDistrictsAndTopics() throws Exception {
        // With the server store emptied, each list holds four entries the screen carries itself,
        // and there the district at position 1 has id 2 rather than 9.
        server.store.clear();
        assertEquals(4, open("topics").items.size());
        Filter_Activity activity = open("district");
        assertEquals(4, activity.items.size());
        assertEquals("மதுரை", activity.items.get(1).title);
        row(activity, 1).setChecked(true);
        ((Button) activity.findViewById(R.id.save_but)).performClick();
        await(activity::isFinishing);
        assertEquals("2", prefs.getString2(context, "filters_action_district"));
    }
}
