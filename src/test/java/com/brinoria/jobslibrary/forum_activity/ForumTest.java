/*
 * Drives the forum screens under Robolectric against a server whose tables the tests fill and read
 * back through server.store, checking both what the screens show and what rows the server ends up
 * holding. setUp empties the store, reports an active Wi‑Fi network and stores E7 as the current
 * employee, so whatever the screens post or mark is filed under E7, while rows inserted for E9
 * belong to another user. Screens load their data asynchronously, so each check that depends on a
 * reply goes through waitFor, which keeps running the main looper until the condition holds. The
 * tests cover the first-start warning, the two question tabs, posting and editing a question, and
 * likes and dislikes on answers.
 */
package com.brinoria.jobslibrary.forum_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.R;
import standin.StandInServer;

/** The forum: posting a question, and a question's answers with like and dislike. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    StandInServer server;
    /**
     * The Robolectric application, used here for system services and for the preferences the
     * screens read and write.
     */
    Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Emptied so that each test sees only the rows it inserts itself.
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
        // Gives the active network a Wi‑Fi transport, so an app check of the network's
        // capabilities finds a connection before it calls the server.
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // E7 becomes the current employee: questions posted here carry it, the Your Post tab lists
        // its question, and marks made on answers are filed under it, apart from E9's.
        new PreferenceStore().putString(context, "employee_id", "E7");
    }

    /**
     * Polls done up to 200 times, sleeping 25 ms and then running pending main-looper work each
     * round, so about 5 s at most; replies delivered to the main thread are handled by the idle
     * call. If done already holds, no round runs; if it never holds, the final assertTrue fails
     * the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void homeShowsWarningThenQuestionsOfBothTabs() throws Exception {
        // Two questions, the second with the later cdate and owned by E7; the asserts below expect
        // them to get ids 1 and 2 in the order inserted.
        server.store.insert("forum_questions", Map.of("forumContent", "Is typing needed for office jobs?", "cdate", "2026-12-01 10:00:00", "employee_id", "E9"));
        server.store.insert("forum_questions", Map.of("forumContent", "Best district for textile jobs?", "cdate", "2026-12-02 10:00:00", "employee_id", "E7"));
        // One answer whose frId 1 ties it to the first question, which gives that row "1 answers".
        server.store.insert("forum_answers", Map.of("answerId", "31", "frId", "1", "answer", "Yes"));

        // first start: the forum's rules; OK with the box ticked opens the forum afresh
        Forum_HomeScreen first = Robolectric.buildActivity(Forum_HomeScreen.class).setup().get();
        // With PRESSKEY not yet set, the first start shows the rules dialog.
        android.app.Dialog warning = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        ((android.widget.CheckBox) warning.findViewById(R.id.check)).setChecked(true);
        warning.findViewById(R.id.okbtn).performClick();
        // Ticking the box and pressing OK finishes this instance, starts Forum_HomeScreen again
        // and records PRESSKEY as 1.
        assertTrue(first.isFinishing());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(Forum_HomeScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(1, new PreferenceStore().getInt(context, "PRESSKEY"));

        Forum_HomeScreen home = Robolectric.buildActivity(Forum_HomeScreen.class, next).setup().visible().get();
        // The latest dialog is still the first one, so the restarted home showed no new warning.
        assertEquals(org.robolectric.shadows.ShadowDialog.getLatestDialog(), warning);
        RecyclerView all = home.findViewById(R.id.question_list);
        // Both questions must arrive before any row can be checked.
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        // One more idle lets the RecyclerView lay out its rows, so findViewByPosition finds them.
        shadowOf(Looper.getMainLooper()).idle();
        View top = all.getLayoutManager().findViewByPosition(0);
        // Newest first: the question with the later cdate is on top although it was inserted
        // second.
        assertEquals("Best district for textile jobs?", ((TextView) top.findViewById(R.id.question_text)).getText().toString());
        View second = all.getLayoutManager().findViewByPosition(1);
        assertEquals("1 answers", ((TextView) second.findViewById(R.id.question_answers)).getText().toString());
        // Tapping a row opens its full view with its id and text as FORUMID and QUESTION; the
        // second row here is question 1.
        second.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Forum_QustionFullview.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("FORUMID", 0));
        assertEquals("Is typing needed for office jobs?", open.getStringExtra("QUESTION"));

        // "Your Post": only the user's own question, with its edit button
        ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tab's fragment is found by the tag "f1", and its question_list is a separate
        // RecyclerView from the first tab's.
        androidx.fragment.app.Fragment mine = home.getSupportFragmentManager().findFragmentByTag("f1");
        RecyclerView own = mine.requireView().findViewById(R.id.question_list);
        // Only E7's question is listed, E7 being the employee stored in setUp.
        waitFor(() -> own.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The edit button opens Forum_PostQuestions in edit mode: FROMEDIT is "EDIT" and
        // FORUM_ID_QUESTION is 2, the id of E7's question.
        own.getLayoutManager().findViewByPosition(0).findViewById(R.id.question_edit).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(Forum_PostQuestions.class.getName(), edit.getComponent().getClassName());
        assertEquals("EDIT", edit.getStringExtra("FROMEDIT"));
        assertEquals(2, edit.getIntExtra("FORUM_ID_QUESTION", 0));
    }

    @Test
    public void warningClosedWithoutTheBoxDoesNotComeBackOnTheNextStart() throws Exception {
        Forum_HomeScreen first = Robolectric.buildActivity(Forum_HomeScreen.class).setup().get();
        android.app.Dialog warning = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // OK is pressed with the box left unticked; the next start still shows no new warning, as
        // the equality below checks.
        warning.findViewById(R.id.okbtn).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        Robolectric.buildActivity(Forum_HomeScreen.class, next).setup();
        assertEquals(warning, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void postQuestionIsKeptAndEmptyOneIsRefused() throws Exception {
        // Started without extras, Forum_PostQuestions posts a new question rather than editing
        // one.
        Forum_PostQuestions activity = Robolectric.buildActivity(Forum_PostQuestions.class).setup().get();
        TextView field = activity.findViewById(R.id.question_field);
        // an empty question: the server's message, the screen stays
        activity.findViewById(R.id.postquestion_card).performClick();
        // The toast only comes once the reply is back, so it is waited for; the table staying
        // empty shows nothing was stored.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please enter your question", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("forum_questions").isEmpty());

        field.setText("How do I prepare for a bank interview?");
        activity.findViewById(R.id.postquestion_card).performClick();
        // A successful post finishes the screen, so isFinishing marks the reply as handled.
        waitFor(activity::isFinishing);
        assertEquals("Question created successfully", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> rows = server.store.table("forum_questions");
        assertEquals(1, rows.size());
        assertEquals("How do I prepare for a bank interview?", rows.get(0).get("forumContent"));
        // The stored row carries the employee id written in setUp.
        assertEquals("E7", rows.get(0).get("employee_id"));
        // A successful post also sets QUESTIONADD to 1.
        assertEquals(1, new PreferenceStore().getInt(context, "QUESTIONADD"));

        // editing it: the same row takes the new text
        Intent edit = new Intent(context, Forum_PostQuestions.class).putExtra("FROMEDIT", "EDIT")
                .putExtra("FORUM_ID_QUESTION", 1).putExtra("QUESTION", rows.get(0).get("forumContent"));
        // With FROMEDIT set to "EDIT" the screen heads itself Update Question, and the id 1 picks
        // the row just posted.
        Forum_PostQuestions editing = Robolectric.buildActivity(Forum_PostQuestions.class, edit).setup().get();
        assertEquals("Update Question", ((TextView) editing.findViewById(R.id.posttext)).getText().toString());
        ((TextView) editing.findViewById(R.id.question_field)).setText("How do I prepare for a bank clerk interview?");
        editing.findViewById(R.id.postquestion_card).performClick();
        waitFor(editing::isFinishing);
        assertEquals("Question updated successfully", ShadowToast.getTextOfLatestToast());
        // Still one row: the edit replaced the text of row 1 instead of adding a question.
        assertEquals(1, server.store.table("forum_questions").size());
        assertEquals("How do I prepare for a bank clerk interview?", server.store.table("forum_questions").get(0).get("forumContent"));
    }

    @Test
    public void answersLoadAndLikeThenDislike() throws Exception {
        // Two answers for question 5 and one for question 6; only the first two may be listed,
        // which gives "2 comments".
        server.store.insert("forum_answers", Map.of("answerId", "31", "frId", "5", "answer", "Revise aptitude daily", "companyName", "Acme"));
        server.store.insert("forum_answers", Map.of("answerId", "32", "frId", "5", "answer", "Read the news", "companyName", "Beta"));
        server.store.insert("forum_answers", Map.of("answerId", "40", "frId", "6", "answer", "Other question"));
        Intent intent = new Intent(context, Forum_QustionFullview.class)
                .putExtra("FORUMID", 5).putExtra("QUESTION", "Bank interview tips?").putExtra("COMPANYNAME", "Asker");
        Forum_QustionFullview activity = Robolectric.buildActivity(Forum_QustionFullview.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2 comments", ((TextView) activity.findViewById(R.id.commentcount)).getText().toString());
        // Lets the rows be laid out before they are looked up by position.
        shadowOf(Looper.getMainLooper()).idle();

        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Revise aptitude daily", ((TextView) first.findViewById(R.id.answer_text)).getText().toString());
        // A like posts one forum_likes row; the count and the selected state change only once the
        // reply is back, so both are waited for.
        first.findViewById(R.id.like_icon).performClick();
        waitFor(() -> server.store.table("forum_likes").size() == 1);
        // The row is looked up again on each poll, since a refresh can rebind or replace the view
        // found earlier.
        waitFor(() -> "1".equals(((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.like_count)).getText().toString()));
        assertTrue(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.like_icon).isSelected());

        // a dislike of the same answer takes the like back
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.dislike_icon).performClick();
        // The dislike changes that same row: dislikeKey becomes 1 and likeKey 0, so the answer
        // shows one dislike and no like.
        waitFor(() -> "1".equals(server.store.table("forum_likes").get(0).get("dislikeKey")));
        assertEquals("0", server.store.table("forum_likes").get(0).get("likeKey"));
        waitFor(() -> "1".equals(((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.dislike_count)).getText().toString()));
        assertEquals("0", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.like_count)).getText().toString());
    }

    @Test
    public void aMarkLeavesOthersMarksAndTappedAgainTakesItBack() throws Exception {
        server.store.insert("forum_answers", Map.of("answerId", "31", "frId", "5", "answer", "Revise aptitude daily", "companyName", "Acme"));
        // E9 has already disliked answer 31, so the list opens with one dislike and nothing marked
        // by E7.
        server.store.insert("forum_likes", Map.of("answer_id", "31", "forum_id", "5", "employee_id", "E9", "likeKey", "0", "dislikeKey", "1"));
        Intent intent = new Intent(context, Forum_QustionFullview.class)
                .putExtra("FORUMID", 5).putExtra("QUESTION", "Bank interview tips?").putExtra("COMPANYNAME", "Asker");
        Forum_QustionFullview activity = Robolectric.buildActivity(Forum_QustionFullview.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.dislike_count)).getText().toString());

        // another user's dislike stays when this user likes the answer
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.like_icon).performClick();
        // E7's like adds to the counts without touching E9's row: like 1, dislike still 1.
        waitFor(() -> "1".equals(((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.like_count)).getText().toString()));
        assertEquals("1", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.dislike_count)).getText().toString());

        // a second tap takes the like back
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.like_icon).performClick();
        // Tapping the selected like again removes E7's like: the icon is cleared and the like
        // count falls back to 0, while E9's dislike remains.
        waitFor(() -> !list.getLayoutManager().findViewByPosition(0).findViewById(R.id.like_icon).isSelected());
        assertEquals("0", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.like_count)).getText().toString());
        assertEquals("1", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.dislike_count)).getText().toString());

        // and so does a dislike tapped twice
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.dislike_icon).performClick();
        // E7's dislike joins E9's, making 2; a second tap removes only E7's, leaving 1 and no
        // like.
        waitFor(() -> "2".equals(((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.dislike_count)).getText().toString()));
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.dislike_icon).performClick();
        waitFor(() -> !list.getLayoutManager().findViewByPosition(0).findViewById(R.id.dislike_icon).isSelected());
        assertEquals("1", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.dislike_count)).getText().toString());
        assertEquals("0", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.like_count)).getText().toString());
    }
}
