/*
 * Starts the app from SplashScreen as the launcher would and waits in real time until it starts
 * the home, then builds Main_open_new from that intent. Other test classes reuse startFromLauncher
 * to get a home after first-run setup. The tests check the home's four tabs and pages, the
 * first-start terms dialog, and the feedback flow from topic dialog to form to the server's
 * feedback table. Each page's section title and buttons are also printed.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The program's start, as the launcher runs it: SplashScreen does its first-run work and hands on
 * to the home, which shows its sections. Run alone (README) it prints what the home shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    // started per test: a TLS connection made from @BeforeClass fails under Robolectric's security provider
    @Before
    public void server() throws Exception {
        StandInServer.start();
    }

    /** Starts the app from its launcher screen and returns the home it reaches. */
    public static Main_open_new startFromLauncher() throws InterruptedException {
        // setup() runs onCreate, onStart and onResume, which starts the background database move.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = null;
        // the splash moves the bundled calendar database in the background, then opens the home
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash.get()).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(25);
            }
        }
        assertNotNull("the splash opened nothing", next);
        // The splash must hand on to the home and to nothing else.
        assertEquals(Main_open_new.class.getName(), next.getComponent().getClassName());
        Main_open_new home = Robolectric.buildActivity(Main_open_new.class, next).setup().get();
        // Lets the home's posted work, such as the pager's first page, run before it is used.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void launcherReachesTheHomeWithItsSections() throws Exception {
        Main_open_new home = startFromLauncher();
        BottomNavigationView nav = home.findViewById(R.id.navigation);
        Menu menu = nav.getMenu();
        // Four tabs in the bottom navigation, and the pager has one page for each.
        assertEquals(4, menu.size());
        ViewPager2 pager = home.findViewById(R.id.viewpager);
        assertNotNull(pager.getAdapter());
        assertEquals(4, pager.getAdapter().getItemCount());
        // the first start's terms note reads on its white card
        boolean termsShown = false;
        // Any shown dialog that has a text_agree view is taken as the terms note. Its title and
        // content must be visible and reach 4.5:1 contrast on white.
        for (android.app.Dialog terms : ShadowDialog.getShownDialogs()) {
            if (terms.findViewById(R.id.text_agree) != null) {
                for (int id : new int[] {R.id.text_title, R.id.text_content}) {
                    TextView words = terms.findViewById(id);
                    HomeCalendarSectionTest.assertShown(words);
                    assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(words.getCurrentTextColor(), android.graphics.Color.WHITE) >= 4.5);
                }
                termsShown = true;
            }
        }
        assertTrue("no terms note", termsShown);

        StringBuilder shown = new StringBuilder("Home screen:\n  sections:");
        for (int i = 0; i < menu.size(); i++) {
            shown.append(' ').append(menu.getItem(i).getTitle());
        }
        for (int i = 0; i < menu.size(); i++) {
            // Selecting tab i must move the pager to page i.
            nav.setSelectedItemId(menu.getItem(i).getItemId());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // If the fragment manager holds no fragments, page is null and the next assert fails.
            View page = home.getSupportFragmentManager().getFragments().isEmpty() ? null
                    : home.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(i)).getView();
            assertNotNull(page);
            shown.append("\n  ").append(menu.getItem(i).getTitle()).append(": ")
                    .append(((TextView) page.findViewById(R.id.section_title)).getText()).append(" -");
            ViewGroup items = page.findViewById(R.id.section_items);
            for (int j = 0; j < items.getChildCount(); j++) {
                shown.append(" [").append(((Button) items.getChildAt(j)).getText()).append(']');
            }
        }
        // The printed summary names every tab and lists each page's section title and button
        // labels.
        System.out.println(shown);
    }

    @Test
    public void theHomesFeedbackSendsTheChosenTopic() throws Exception {
        // start() returns the running server. Its feedback table is cleared so that sent.get(0) is
        // this test's submission.
        java.util.List<java.util.Map<String, String>> sent = StandInServer.start().store.table("feedback");
        sent.clear();
        Main_open_new home = startFromLauncher();
        NewUserScreensTest.tap(home.findViewById(R.id.feed_but));
        NewUserScreensTest.idle();
        android.app.Dialog topics = ShadowDialog.getLatestDialog();
        // The second radio button carries this topic's label.
        TextView topic = topics.findViewById(R.id.rdbut2);
        assertEquals("Horoscope or panchangam", topic.getText().toString());
        NewUserScreensTest.tap(topic);
        NewUserScreensTest.tap(topics.findViewById(R.id.btnSend));
        NewUserScreensTest.idle();
        android.app.Dialog form = ShadowDialog.getLatestDialog();
        // The form repeats the chosen topic in its header.
        assertEquals("Horoscope or panchangam", ((TextView) form.findViewById(R.id.textView1)).getText().toString());
        ((TextView) form.findViewById(R.id.editText1)).setText("The star of the day is missing");
        ((TextView) form.findViewById(R.id.num_txt)).setText("9876543210");
        NewUserScreensTest.tap(form.findViewById(R.id.btnSend));
        // Waits in real time until the server has received a row.
        NewUserScreensTest.waitFor(() -> !sent.isEmpty());
        // The topic arrives URL-encoded, so it is decoded before it is compared.
        assertEquals("Horoscope or panchangam", java.net.URLDecoder.decode(sent.get(0).get("feedtype"), "UTF-8"));
    }
}
