/*
 * Drives the dictionary's start screen under Robolectric against a StandInServer, in three cases.
 * On a first run while online, the screen asks, enqueues the unique "dictionary_download" work,
 * runs it once its constraints are marked met, and then searches the filled list. On a first run
 * while offline, it shows a notice that closes the screen. When the server lacks the file, the
 * work is left enqueued for a retry. setUp resets the server's file table, the database singleton
 * and WorkManager before every test. The helpers fake Wi-Fi, poll the main looper until a
 * condition holds and read a list row's text.
 */
package brinoria.dictionary.dictionarylib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.brinoria.solliadi.room.database.DictionaryDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Map;
import java.util.function.BooleanSupplier;

import brinoria.tamilcalender.R;
import standin.StandInServer;

/** English-Tamil dictionary: the first-run download from the server, then search. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    StandInServer server;
    Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Emptying dictionary_files before each test keeps a row inserted by one test (such as
        // "other.db" in the retry test) from reaching the next.
        server.store.table("dictionary_files").clear();
        context = RuntimeEnvironment.getApplication();
        // The database is held in a static singleton. Clearing it makes each test open the
        // database afresh instead of reusing one filled by an earlier test in the same JVM.
        DictionaryDatabase.instance = null;
        // With a SynchronousExecutor, enqueued work runs on the calling thread once its
        // constraints are met, so the tests can check its state straight after.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    /**
     * Reports the active network as Wi-Fi. The offline test instead sets capabilities with no
     * transport, which the app treats differently on first run.
     */
    private void online() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Polls at most 400 times with 25 ms sleeps, about ten seconds plus idling time. The condition
     * is checked before each idle, and the final idle and assert are done so that a result posted
     * on the last round still counts before "timed out" fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Scrolls first because a RecyclerView only has a view holder for rows that have been laid
     * out. For a row that is not on screen, findViewHolderForAdapterPosition would return null.
     */
    private static String row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunDownloadsTheDictionaryThenSearchesIt() throws Exception {
        // as on a fresh start: the dictionary is the one that ships with the stand-in
        online();
        ActivityStart start = Robolectric.buildActivity(ActivityStart.class).setup().get();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.ok_btn).performClick();
        WorkManager work = WorkManager.getInstance(context);
        // get(0) expects the OK click to have enqueued exactly the one unique job under this name.
        WorkInfo info = work.getWorkInfosForUniqueWork("dictionary_download").get().get(0);
        // The test driver treats the work's constraints as satisfied, which lets the synchronous
        // executor run the download now.
        WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(info.getId());
        // The worker writes "completed" under this preference key when it finishes. The empty
        // default means not yet run or not finished.
        waitFor(() -> "completed".equals(context.getSharedPreferences("kotlinsharedpreference", 0).getString("firsttm_dictionary_download", "")));
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(info.getId()).get().getState());

        RecyclerView list = start.findViewById(R.id.recyclerView);
        ((SearchView) start.findViewById(R.id.searchView)).setQuery("ho", false);
        // Typing "ho" narrows the list to three matches, which the rows below expect in the order
        // hope, horse, house.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("hope", row(list, 0, R.id.english_word));
        assertEquals("-நம்பிக்கை", row(list, 0, R.id.tamil_word));
        assertEquals("horse", row(list, 1, R.id.english_word));
        assertEquals("-குதிரை", row(list, 1, R.id.tamil_word));
        assertEquals("house", row(list, 2, R.id.english_word));

        ((SearchView) start.findViewById(R.id.searchView)).setQuery("zebra", false);
        // A query with no match still shows one row, whose English text is "No Match Found" and
        // whose Tamil text is empty.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && "No Match Found".equals(row(list, 0, R.id.english_word)));
        assertEquals("", row(list, 0, R.id.tamil_word));

        // once downloaded, the next start asks nothing
        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(ActivityStart.class).setup();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void offlineFirstRunExplainsAndCloses() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // Capabilities without any transport make the network count as offline for this first run.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        ActivityStart start = Robolectric.buildActivity(ActivityStart.class).setup().get();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The notice has no cancel button, so OK is the only way out, and that way finishes the
        // activity.
        assertEquals(null, notice.findViewById(R.id.cancel_btn));
        notice.findViewById(R.id.ok_btn).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void downloadNotOnTheServerIsRetriedAndNotMarkedDone() throws Exception {
        // the server holds another file only
        server.store.insert("dictionary_files", Map.of("name", "other.db", "data", ""));
        online();
        ActivityStart start = Robolectric.buildActivity(ActivityStart.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        WorkManager work = WorkManager.getInstance(context);
        WorkInfo info = work.getWorkInfosForUniqueWork("dictionary_download").get().get(0);
        WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(info.getId());
        shadowOf(Looper.getMainLooper()).idle();
        // The state is still ENQUEUED after one run attempt, so the worker asked for a retry
        // rather than failing or succeeding, and the completion flag stays unset.
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfoById(info.getId()).get().getState());
        assertEquals(1, work.getWorkInfoById(info.getId()).get().getRunAttemptCount());
        assertEquals("", context.getSharedPreferences("kotlinsharedpreference", 0).getString("firsttm_dictionary_download", ""));
        assertTrue(!start.isFinishing());
    }
}
