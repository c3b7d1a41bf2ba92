/*
 * Drives the stories screens under Robolectric against a StandInServer whose store each test seeds
 * with category and story rows. A deep link opens Main_Indexing1, and its next started intent
 * builds Main_story (the category grid). That screen's started intent builds Main_story1 (one
 * category's list), and that one's builds Main_Story_view (one story), so the steps must run in
 * this order. Lists fill asynchronously, so await polls with sleeps and main-looper idling until
 * each one is ready. Saving is checked by reading the local database myDB1 directly.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import standin.StandInServer;

/** Stories ("stories/articles" link): categories, a category's stories, one story read, saved and removed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the save button's label is drawn text
public class StoriesTest {
    /**
     * Each test inserts rows into this server's store and reads its request log.
     */
    private StandInServer server;

    /**
     * Runs before every test; clearing the store keeps rows inserted by one test out of the next.
     */
    @Before
    public void server() throws Exception {
        server = StandInServer.start();
        server.store.clear();
    }

    /**
     * Polls up to 200 times with 25 ms pauses, about five seconds in all, idling the main looper
     * each pass so results posted by background loads reach the views. The condition is checked
     * once more after the loop, so it passes even if it first holds on the last pass.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Counts rows in story_saved titled exactly "The crow and the pot": 1 after the story is
     * saved, 0 after it is removed.
     */
    private static int saved(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        // The cursor is closed on return, after getCount has been read.
        try (Cursor c = db.rawQuery("select title from story_saved where title = ?", new String[]{"The crow and the pot"})) {
            return c.getCount();
        }
    }

    @Test
    public void aStoryOfACategoryIsReadSavedAndRemoved() throws Exception {
        // Two categories with one story each, so category 4 reads "(1)" and tapping it must list
        // only story 11, not the Temples story of category 5.
        server.store.insert("story_categories", Map.of("id", "4", "cat", "Moral tales", "image", ""));
        server.store.insert("story_categories", Map.of("id", "5", "cat", "Temples", "image", ""));
        server.store.insert("stories", Map.of("id", "11", "catid", "4", "title", "The crow and the pot", "content", "<p>Pebbles raise the water.</p>", "image", ""));
        server.store.insert("stories", Map.of("id", "12", "catid", "5", "title", "Big temple", "content", "<p>Thanjavur</p>", "image", ""));
        Context context = RuntimeEnvironment.getApplication();

        // The stories/articles path is routed by Main_Indexing1, which starts the category screen;
        // Main_story is built from that started intent.
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/stories/articles"))).setup().get();
        Main_story categories = Robolectric.buildActivity(Main_story.class, shadowOf(router).getNextStartedActivity()).setup().get();
        RecyclerView grid = categories.findViewById(R.id.list);
        // The wait also needs position 0 bound, because findViewHolderForAdapterPosition returns
        // null until the RecyclerView has laid out that row.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 2 && grid.findViewHolderForAdapterPosition(0) != null);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        // The label is the category name followed by its story count in brackets.
        assertEquals("Moral tales (1)", ((TextView) first.findViewById(R.id.text)).getText().toString());
        first.findViewById(R.id.item_card).performClick();

        Main_story1 stories = Robolectric.buildActivity(Main_story1.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        ListView list = stories.findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() == 1);
        // getView with a null convertView inflates a fresh row, so the row can be read and clicked
        // without the ListView being laid out.
        View card = list.getAdapter().getView(0, null, list);
        assertEquals("The crow and the pot", ((TextView) card.findViewById(R.id.text)).getText().toString());
        card.findViewById(R.id.item_card).performClick();

        Main_Story_view view = Robolectric.buildActivity(Main_Story_view.class, shadowOf(stories).getNextStartedActivity()).setup().get();
        // Idling lets the view screen attach its fragment; the first fragment in the manager is
        // the tapped story's page.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = view.getSupportFragmentManager().getFragments().get(0);
        assertEquals("The crow and the pot", ((TextView) page.getView().findViewById(R.id.sticky)).getText().toString());
        // The story HTML reaches the WebView through loadDataWithBaseURL, which the shadow
        // records; the check only requires the content text to appear somewhere in the loaded
        // data.
        assertTrue(shadowOf((WebView) page.getView().findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("Pebbles raise the water."));

        // The same fab toggles the story: the first click adds the title to story_saved and the
        // second removes it, read back each time through saved.
        page.getView().findViewById(R.id.fab).performClick();
        assertEquals(1, saved(context));
        page.getView().findViewById(R.id.fab).performClick();
        assertEquals(0, saved(context));
    }

    @Test
    public void theEndOfACategoryStopsAskingForMoreStories() throws Exception {
        // Three stories, ids 11 to 13, all in category 4 and with no category rows; the list
        // screen is opened directly, with story_catid set in preferences instead of being chosen
        // on the grid.
        for (int id = 11; id <= 13; id++) {
            server.store.insert("stories", Map.of("id", "" + id, "catid", "4", "title", "Story " + id, "content", "<p>Text</p>", "image", ""));
        }
        new PreferenceStore().putString2(RuntimeEnvironment.getApplication(), "story_catid", "4");
        // Clearing the log after seeding means only requests made by the list screen are counted.
        server.requests.clear();
        ListView list = Robolectric.buildActivity(Main_story1.class).setup().get().findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() == 3);
        // Roughly one more second of idling (40 passes of 25 ms) gives the list time to ask for
        // more pages if it were going to.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The test expects two getarticles.php requests: the load that returns the three stories
        // and one more that finds nothing. A third request would mean the list kept asking after
        // the end.
        assertEquals(2, server.requests.stream().filter(r -> r.path.endsWith("getarticles.php")).count());
    }

    @Test
    public void aCopiedStoryKeepsItsAmpersandPlusAndHash() throws Exception {
        server.store.insert("story_categories", Map.of("id", "4", "cat", "Moral tales", "image", ""));
        // The content mixes an HTML entity with + and #. The copied text must carry a plain
        // ampersand and keep the other two characters unchanged.
        server.store.insert("stories", Map.of("id", "11", "catid", "4", "title", "Recipes", "content", "<p>Salt &amp; pepper + oil #2</p>", "image", ""));
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/stories/articles"))).setup().get();
        Main_story categories = Robolectric.buildActivity(Main_story.class, shadowOf(router).getNextStartedActivity()).setup().get();
        RecyclerView grid = categories.findViewById(R.id.list);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 1 && grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_card).performClick();
        Main_story1 stories = Robolectric.buildActivity(Main_story1.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        ListView list = stories.findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_card).performClick();
        Main_Story_view view = Robolectric.buildActivity(Main_Story_view.class, shadowOf(stories).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // fab_copy puts the story on the system clipboard; the text of the first clip item is read
        // back.
        view.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.fab_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) view.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is also the assertion message, so a failure shows what was actually
        // copied.
        assertTrue(copied, copied.contains("Salt & pepper + oil #2"));
    }

    @Test
    public void aNewUserReadsTheShippedStories() throws Exception {
        // No rows are inserted and the store was cleared before the test, so the category label
        // and the two stories expected below come from what the launcher start leaves in place.
        StartTest.startFromLauncher();
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/stories/articles"))).setup().get();
        Main_story categories = Robolectric.buildActivity(Main_story.class, shadowOf(router).getNextStartedActivity()).setup().get();
        RecyclerView grid = categories.findViewById(R.id.list);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 2 && grid.findViewHolderForAdapterPosition(0) != null);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        // The first category reports two stories, the count the list is then awaited for.
        assertEquals("நீதிக் கதைகள் (2)", ((TextView) first.findViewById(R.id.text)).getText().toString());
        first.findViewById(R.id.item_card).performClick();
        Main_story1 stories = Robolectric.buildActivity(Main_story1.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        ListView list = stories.findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() == 2);
    }
}
