/*
 * Robolectric tests for the job-article screens against a StandInServer that setUp empties and
 * reseeds with two articles, one by employee E9 and one by E7. The current user is stored as E7,
 * which decides which article counts as one's own. The tests cover the two-tab list and deleting
 * one's own article, the full view's like that a second tap takes back, and the add screen, which
 * refuses empty fields and then saves. waitFor pumps the main looper between server round trips,
 * and each test checks both the screen and the server's tables.
 */
package com.brinoria.jobslibrary.article_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.R;
import standin.StandInServer;

/** The articles: the tabs and lists, one article with its like, deleting one's own and adding one. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    StandInServer server;
    Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Empties every table, articles and article_likes alike, so counts such as the like
        // table's size start from zero.
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // With E7 stored as employee_id, "Interview day" is the user's own article and is the only
        // one under My Articles.
        new PreferenceStore().putString(context, "employee_id", "E7");
        server.store.insert("articles", Map.of("title", "Writing a resume", "description", "Keep it to one page.", "employee_id", "E9", "companyName", "Acme"));
        server.store.insert("articles", Map.of("title", "Interview day", "description", "Arrive early.", "employee_id", "E7"));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Sleeps 25 ms, then idles the looper, for up to 200 rounds (about five seconds), then
        // asserts with no message.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The list once the screen has laid it out. */
    static RecyclerView laidOut(RecyclerView list) {
        // Idling lets the RecyclerView run its layout pass, so findViewByPosition finds views for
        // the loaded rows.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void tabsListOpenAndDeleteOwn() throws Exception {
        // visible() attaches the window, so the lists get laid out and their rows exist.
        ArticleMainActivity activity = Robolectric.buildActivity(ArticleMainActivity.class).setup().visible().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("My Articles", tabs.getTabAt(1).getText().toString().trim());
        // Page 0's fragment, tag "f0", holds the list of all articles.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f0") != null);
        RecyclerView all = activity.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.article_list);
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        // Position 1, not 0, holds the article seeded first, so the list order differs from
        // insertion order.
        View first = laidOut(all).getLayoutManager().findViewByPosition(1);
        assertEquals("Writing a resume", ((TextView) first.findViewById(R.id.article_title)).getText().toString());
        first.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleFullViewActivity.class.getName(), open.getComponent().getClassName());
        // The full view is told it was opened from the "all" list.
        assertEquals("all", open.getStringExtra("fromfragment"));

        // own tab: delete asks first, then the article goes from the list and the server
        tabs.getTabAt(1).select();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f1") != null);
        Fragment own = activity.getSupportFragmentManager().findFragmentByTag("f1");
        RecyclerView mine = own.requireView().findViewById(R.id.article_list);
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        laidOut(mine).getLayoutManager().findViewByPosition(0).findViewById(R.id.article_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete goes through only after YesButton on the confirm dialog.
        confirm.findViewById(R.id.YesButton).performClick();
        waitFor(() -> mine.getAdapter().getItemCount() == 0);
        // Only the E9 article is left on the server.
        assertEquals(1, server.store.table("articles").size());
        assertEquals("Writing a resume", server.store.table("articles").get(0).get("title"));
    }

    @Test
    public void fullViewShowsArticleAndTogglesLike() throws Exception {
        // The params object carries the URL and id "1", which loads "Writing a resume", as the
        // title check shows. showcomment is "0".
        com.brinoria.jobslibrary.article_models.ArticleOnClickX link = new com.brinoria.jobslibrary.article_models.ArticleOnClickX();
        link.setUrl("https://jobs-api.example/api/article/view");
        link.getParams().setId("1");
        Intent intent = new Intent(context, ArticleFullViewActivity.class).putExtra("params", link).putExtra("fromfragment", "all").putExtra("showcomment", "0");
        ArticleFullViewActivity activity = Robolectric.buildActivity(ArticleFullViewActivity.class, intent).setup().get();
        TextView text = activity.findViewById(R.id.viewText);
        waitFor(() -> "Keep it to one page.".equals(text.getText().toString()));
        assertEquals("Writing a resume", ((TextView) activity.findViewById(R.id.articleTitle)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.likeCount)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btnLayout).getVisibility());

        // A tap adds one row to article_likes, shows likeView and raises the count to 1.
        activity.findViewById(R.id.likeLayout).performClick();
        waitFor(() -> server.store.table("article_likes").size() == 1);
        waitFor(() -> activity.findViewById(R.id.likeView).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) activity.findViewById(R.id.likeCount)).getText().toString());
        // a second tap takes the like back
        activity.findViewById(R.id.likeLayout).performClick();
        waitFor(() -> server.store.table("article_likes").isEmpty());
        waitFor(() -> activity.findViewById(R.id.unLikeView).getVisibility() == View.VISIBLE);
        assertEquals("0", ((TextView) activity.findViewById(R.id.likeCount)).getText().toString());
    }

    @Test
    public void addArticleRefusesEmptyThenKeepsIt() throws Exception {
        ArticleAddArticleActivity activity = Robolectric.buildActivity(ArticleAddArticleActivity.class).setup().get();
        // With both fields empty, posting only shows the toast and leaves the screen open.
        activity.findViewById(R.id.article_post_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please enter a title and your article", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((TextView) activity.findViewById(R.id.article_title_field)).setText("Night shifts");
        ((TextView) activity.findViewById(R.id.article_text_field)).setText("Rest well before them.");
        activity.findViewById(R.id.article_post_btn).performClick();
        // Once both fields are filled, a successful post finishes the activity.
        waitFor(activity::isFinishing);
        assertEquals(3, server.store.table("articles").size());
        // The new third row carries E7, the employee_id stored in setUp.
        assertEquals("E7", server.store.table("articles").get(2).get("employee_id"));
    }
}
