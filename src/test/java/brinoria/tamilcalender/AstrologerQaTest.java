/*
 * Drives the astrologer question-and-answer screens through Robolectric, backed by a StandInServer
 * whose "qa" store is refilled before each test. The first test walks from the launcher home
 * through the info dialog to the jodhidar list. It checks a row's two-line title and that tapping
 * the row opens NotificationRead with the question and answer as extras. The second test opens the
 * search screen from the list's menu and runs one matching and one non-matching word. The third
 * test empties the store and still expects three entries, each opening to its answer.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import jothidamQa.Jothidam_Activity;
import standin.StandInServer;

/** Astrologer questions and answers: the list the home's info dialog opens, an answer, and the search. */
@RunWith(RobolectricTestRunner.class)
public class AstrologerQaTest {
    private StandInServer server;

    /**
     * Runs before every test: clearing first keeps rows from earlier tests out of the store,
     * because the tests wait for exact counts such as 2. Ids 3 and 7 carry different dates and
     * words, so each test can tell the two entries apart.
     */
    @Before
    public void server() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        server.store.insert("qa", Map.of("id", "3", "date", "2031-03-10", "ques", "Is a Tuesday good for a house warming?", "answer", "Choose a Wednesday."));
        server.store.insert("qa", Map.of("id", "7", "date", "2031-03-12", "ques", "Which stone suits Leo?", "answer", "Ruby."));
    }

    @Test
    public void questionsListedFromTheHomeOpenTheirAnswers() throws Exception {
        Main_open_new home = StartTest.startFromLauncher();
        home.findViewById(R.id.info_but).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layy1).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(jodhidar.class.getName(), opened.getComponent().getClassName());

        jodhidar qa = Robolectric.buildActivity(jodhidar.class, opened).setup().get();
        // Waits for both the count and the end of the refresh, because the list can already hold
        // its rows while the swipe-refresh spinner is still running.
        StoriesTest.await(() -> qa.notifications.size() == 2 && !qa.swipeRefresh.isRefreshing());
        ListView list = qa.findViewById(R.id.list);
        // Position 1 holds the id-7 entry here, and its title is the date, a newline, then the
        // question.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2031-03-12\nWhich stone suits Leo?", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The extras checked below come from the clicked item, so the question and the answer here
        // must belong to the same stored entry.
        list.performItemClick(row, 1, 1);
        Intent answer = shadowOf(qa).getNextStartedActivity();
        assertEquals(NotificationRead.class.getName(), answer.getComponent().getClassName());
        assertEquals("Which stone suits Leo?", answer.getStringExtra("title"));
        assertEquals("Ruby.", answer.getStringExtra("message"));
    }

    @Test
    public void searchFromTheListFindsQuestionsByTheirWords() throws Exception {
        jodhidar qa = Robolectric.buildActivity(jodhidar.class).setup().get();
        // The menu item's id is action_share, but in this list it starts Jothidam_Activity, the
        // search screen.
        shadowOf(qa).clickMenuItem(R.id.action_share);
        Intent opened = shadowOf(qa).getNextStartedActivity();
        assertEquals(Jothidam_Activity.class.getName(), opened.getComponent().getClassName());

        Jothidam_Activity search = Robolectric.buildActivity(Jothidam_Activity.class, opened).setup().get();
        assertEquals("ஜோதிட தேடல்", search.getTitle().toString());
        EditText field = search.findViewById(R.id.clearable_edit);
        field.setText("Wednesday");
        // The search runs on the keyboard's search action, not on each text change, so setText
        // alone would not fill the results.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "Wednesday" appears only in the answer of id 3, whose question mentions Tuesday. A
        // single hit therefore shows that answers are searched as well as questions.
        StoriesTest.await(() -> search.results.size() == 1);
        ListView list = search.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("Is a Tuesday good for a house warming?", shadowOf(search).getNextStartedActivity().getStringExtra("title"));

        // "eclipse" appears in neither entry, so the results stay empty and the txtNoNotification
        // view is shown.
        field.setText("eclipse");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StoriesTest.await(() -> search.findViewById(R.id.txtNoNotification).getVisibility() == View.VISIBLE);
        assertTrue(search.results.isEmpty());
    }

    @Test
    public void aNewUserReadsTheShippedAnswers() throws Exception {
        // Clears again after the @Before inserts, so no server rows reach this list.
        server.store.clear();
        Main_open_new home = StartTest.startFromLauncher();
        home.findViewById(R.id.info_but).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layy1).performClick();
        jodhidar qa = Robolectric.buildActivity(jodhidar.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Three entries with an empty server store means the list has a source of its own.
        StoriesTest.await(() -> qa.notifications.size() == 3 && !qa.swipeRefresh.isRefreshing());
        ListView list = qa.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("கிரகப்பிரவேசத்துக்கு எந்த நாள் நல்லது?", shadowOf(qa).getNextStartedActivity().getStringExtra("title"));
    }
}
