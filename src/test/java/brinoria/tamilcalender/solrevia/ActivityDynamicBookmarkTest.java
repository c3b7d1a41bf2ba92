/*
 * Robolectric tests of the bookmark list screen against the server started for each test. setUp
 * clears the server's store, reports a Wi-Fi network through the shadow ConnectivityManager, saves
 * user U1 as signed in and inserts three posts. Each test adds bookmarks, opens
 * ActivityDynamicBookmark with the getBookmartList action, and uses waitFor to poll until the
 * background loads reach the main thread. The tests cover row order and the share chooser with its
 * view record, paging when the scroll view reaches its end, the empty notice, and a refresh after
 * the screen first opened offline.
 */
package brinoria.tamilcalender.solrevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import my.PrefsHelper;
import standin.StandInServer;

/** The user's bookmarks: the list shows the bookmarked posts, a share sends one post's text out and counts the view; none shows the empty notice. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDynamicBookmarkTest {
    StandInServer server;
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // A capabilities object with only the Wi-Fi transport is set for the active network, so
        // the screen sees a connection. The offline test swaps in one with no transport.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // userid U1 is the owner of the bookmarks the tests insert, so only U1's rows should
        // appear.
        new PrefsHelper().putString(context, "TC_USER_INFO", "{\"status\":\"success\",\"userid\":\"U1\",\"name\":\"Kavin\"}");
        server.store.insert("solrevia_posts", Map.of("id", "11", "title", "Thai Pongal wishes", "type_name", "quotes", "content", "Happy Pongal to all"));
        server.store.insert("solrevia_posts", Map.of("id", "12", "title", "Aadi Perukku", "type_name", "article", "content", "Aadi 18 by the river"));
        server.store.insert("solrevia_posts", Map.of("id", "13", "title", "Karthigai Deepam", "type_name", "article", "content", "Lamps at dusk"));
    }

    /**
     * Runs up to 200 rounds of 25 ms real sleep and 100 ms of main-looper time, then asserts, so a
     * condition still false after about five seconds fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private ActivityDynamicBookmark open() {
        Intent intent = new Intent(context, ActivityDynamicBookmark.class).putExtra("action", "getBookmartList");
        // visible() attaches the window, so the list and scroll view are measured and laid out,
        // which the child counts and scroll offsets below depend on.
        return Robolectric.buildActivity(ActivityDynamicBookmark.class, intent).setup().visible().get();
    }

    @Test
    public void bookmarksAreListedAndAShareSendsThePost() throws Exception {
        // U1 bookmarks post 13 and then post 11. U2's bookmark of post 12 must not show.
        server.store.insert("solrevia_bookmarks", Map.of("user_id", "U1", "post_id", "13"));
        server.store.insert("solrevia_bookmarks", Map.of("user_id", "U1", "post_id", "11"));
        server.store.insert("solrevia_bookmarks", Map.of("user_id", "U2", "post_id", "12"));

        ActivityDynamicBookmark screen = open();
        RecyclerView list = screen.binding.recyclerViewDynamic;
        // getChildCount is checked as well as the item count, so both rows are laid out before
        // they are read.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2
                && list.getChildCount() == 2);
        // Each row is a LinearLayout: child 0 is the title and child 1 the share control.
        LinearLayout first = (LinearLayout) list.getChildAt(0);
        // Rows follow the order the bookmarks were inserted, 13 then 11, not the post ids.
        assertEquals("Karthigai Deepam", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("Thai Pongal wishes", ((TextView) ((LinearLayout) list.getChildAt(1)).getChildAt(0)).getText().toString());

        first.getChildAt(1).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Lamps at dusk", send.getStringExtra(Intent.EXTRA_TEXT));
        // The share also records a view of post 13 for U1 in solrevia_views.
        assertEquals("13", server.store.find("solrevia_views", "user_id", "U1").get(0).get("post_id"));
    }

    @Test
    public void theNextPageAtTheEndOfTheListLeavesNoLoadingRowAmongThePosts() throws Exception {
        // Ids 20 to 31 add twelve posts, each bookmarked by U1. A page shows ten of them plus a
        // loading row, which gives 11 items.
        for (int i = 20; i < 32; i++) {
            server.store.insert("solrevia_posts", Map.of("id", "" + i, "title", "Post " + i, "type_name", "article", "content", "Text " + i));
            server.store.insert("solrevia_bookmarks", Map.of("user_id", "U1", "post_id", "" + i));
        }
        ActivityDynamicBookmark screen = open();
        RecyclerView list = screen.binding.recyclerViewDynamic;
        // the first ten posts and the loading row after them
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 11);
        androidx.core.widget.NestedScrollView scroll = screen.binding.nestedScrollView;
        // The content height minus the viewport height is the bottom scroll offset, which triggers
        // the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // 13 means the two remaining posts and one trailing loading row.
        waitFor(() -> list.getAdapter().getItemCount() >= 13);
        // Three more seconds let any extra load show up before the exact count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the next page's two posts follow the first ten, and one loading row ends the list
        assertEquals(13, list.getAdapter().getItemCount());
        // Position 10 now holds a post of the same view type as position 0, so the loading row
        // that sat there after the first page is gone. Position 12 is the loading row.
        assertEquals(list.getAdapter().getItemViewType(0), list.getAdapter().getItemViewType(10));
        assertTrue(list.getAdapter().getItemViewType(12) != list.getAdapter().getItemViewType(0));
    }

    @Test
    public void noBookmarksShowTheEmptyNotice() throws Exception {
        // No bookmark rows are inserted, so the first load returns nothing.
        ActivityDynamicBookmark screen = open();
        waitFor(() -> screen.binding.relativeLayoutWarning.getVisibility() == View.VISIBLE);
        assertEquals("தகவல்கள் ஏதும் இல்லை", screen.binding.textViewWarning.getText().toString());
        assertEquals(View.GONE, screen.binding.recyclerViewDynamic.getVisibility());
    }

    @Test
    public void aShareWorksWhenTheNetworkReturnsAfterAnOfflineOpen() throws Exception {
        server.store.insert("solrevia_bookmarks", Map.of("user_id", "U1", "post_id", "13"));
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // A capabilities object with no transport makes the screen see no connection as it opens.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        ActivityDynamicBookmark screen = open();
        RecyclerView list = screen.binding.recyclerViewDynamic;
        // Right after an offline open the adapter holds no items.
        assertEquals(0, list.getAdapter().getItemCount());

        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // After Wi-Fi is restored, the pull-to-refresh loads the single bookmark, and its share
        // must still send the post text.
        today.event.EventTest.pull(screen, screen.binding.swipeRefreshLayout);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        ((LinearLayout) list.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Lamps at dusk", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
