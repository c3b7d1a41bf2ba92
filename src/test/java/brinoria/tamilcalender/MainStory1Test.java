/*
 * Checks that MainStory1 lists one category's stories from a StandInServer and opens the story
 * viewer at the tapped row. It also checks that SortClickListener reloads the list newest first,
 * and that a category with no stories shows the empty notice. setUp seeds the server store and the
 * stored title before each test. open writes the category into preferences before building the
 * activity, so the value is already stored when setup() runs the lifecycle. Results are read from
 * the static story list on MainStory1's companion, which the tests poll with await instead of
 * reading it right after setup.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import listeners.SortClickListener;
import standin.StandInServer;

/** The stories list's Kotlin copy (MainStory1), started by its host on the chosen category. */
@RunWith(RobolectricTestRunner.class)
public class MainStory1Test {
    private StandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Clearing first keeps rows left from an earlier run out of the counts. The three stories
        // put two in category 4 (ids 11 and 13) and one in category 5.
        server.store.clear();
        server.store.insert("stories", Map.of("id", "11", "catid", "4", "title", "The crow and the pot", "content", "<p>Pebbles</p>", "image", ""));
        server.store.insert("stories", Map.of("id", "12", "catid", "5", "title", "Big temple", "content", "<p>Thanjavur</p>", "image", ""));
        server.store.insert("stories", Map.of("id", "13", "catid", "4", "title", "The fox and the grapes", "content", "<p>Sour</p>", "image", ""));
        prefs.putString(context, "story_title", "Moral tales");
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds, and idles the main looper each
     * round so callbacks posted to it run. If the condition still fails at the end, the assertion
     * fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private MainStory1 open(String catid) {
        // The category is stored before the activity is built, so each call to open shows the list
        // for the category it is given.
        prefs.putString(context, "story_catid", catid);
        return Robolectric.buildActivity(MainStory1.class).setup().get();
    }

    private static View row(MainStory1 activity, int position) {
        ListView list = activity.findViewById(R.id.list);
        // A null convertView makes the adapter build a fresh row, whether or not the ListView has
        // laid its rows out.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void aCategorysStoriesListAndATapOpensThemAtThatStory() throws Exception {
        MainStory1 activity = open("4");
        // Two of the three seeded stories have catid 4, so a size of 2 shows the category filter
        // was applied.
        await(() -> MainStory1.Companion.getStories().size() == 2);
        assertEquals("The crow and the pot", ((TextView) row(activity, 0).findViewById(R.id.text)).getText().toString());

        // Tapping position 1 should store 1 under story_poss and fill Main_story1.storyEntries.
        // The last assertion compares entry 1 only from its first quote onward, so whatever comes
        // before the quoted title is not checked.
        row(activity, 1).findViewById(R.id.item_card).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main_Story_view.class.getName(), next.getComponent().getClassName());
        assertEquals(1, prefs.getInt2(context, "story_poss"));
        assertEquals("'The fox and the grapes'<p>Sour</p>", Main_story1.storyEntries[1].substring(Main_story1.storyEntries[1].indexOf('\'')));
    }

    @Test
    public void descendingOrderReloadsFromTheNewestAndAnEmptyCategoryShowsTheNotice() throws Exception {
        MainStory1 activity = open("4");
        await(() -> MainStory1.Companion.getStories().size() == 2);
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.list)).getMenu();
        activity.getMenuInflater().inflate(R.menu.sort_menu1, menu);
        // The popup menu is inflated by hand, without being shown, so the listener can be handed
        // the descending item directly.
        new SortClickListener(activity).onMenuItemClick(menu.findItem(R.id.sort_descending));
        // The fox story was at position 1 in ascending order, so finding it first shows the list
        // was reloaded in reverse.
        await(() -> MainStory1.Companion.getStories().size() == 2 && MainStory1.Companion.getStories().get(0).title.equals("The fox and the grapes"));
        assertEquals(1, prefs.getInt(context, "submain_story_sort"));

        // No story was seeded with catid 7, so the shared list must be emptied, replacing the two
        // entries left from the first half.
        MainStory1 empty = open("7");
        await(() -> empty.findViewById(R.id.empty_lay).getVisibility() == View.VISIBLE);
        assertTrue(MainStory1.Companion.getStories().isEmpty());
    }
}
