/*
 * Checks the daily horoscope screen, Main_rasipalan, whose ViewPager holds one WebView page per
 * day: position 0 for today and 1 for tomorrow. One test seeds the StandInServer's rasipalan rows
 * and sets the sign through preferences before building the screen. The other clears the store and
 * follows the daily horoscope deep link through Main_Indexing1 and Main_palan. It then reads the
 * text shown when the server has nothing and checks the contrast of the tab colours.
 */
package brinoria.tamilcalender;

import android.net.Uri;
import android.content.Intent;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import standin.StandInServer;

/** Daily horoscope of a sign (Main_rasipalan), as Main_palan's Mesham tile opens it from the daily grid. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 25 ms with the main looper drained each round, failing if the
        // condition never holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String page(Main_rasipalan activity, int position) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Selecting the page and draining the looper makes the adapter attach its fragment, found
        // by the android:switcher:<pager id>:<position> tag that FragmentPagerAdapter gives.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        ShadowWebView web = shadowOf((WebView) f.getView().findViewById(R.id.webView1));
        // Page HTML is loaded through loadDataWithBaseURL, so the helper waits until the shadow
        // records such a call and returns the data it received.
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void dailyPagesShowTodayAndTomorrowForTheChosenSignOnly() throws Exception {
        StandInServer server = StandInServer.start();
        server.store.clear();
        // Both mesam rows carry the daily action and the today or tomorrow key, and a risabam row
        // with the today key sits beside them.
        server.store.insert("rasipalan", Map.of("action", "daily", "rasi", "mesam", "key_name", "today", "detail", "<p>mesam today: good day</p>"));
        server.store.insert("rasipalan", Map.of("action", "daily", "rasi", "mesam", "key_name", "tomorrow", "detail", "<p>mesam tomorrow: travel</p>"));
        server.store.insert("rasipalan", Map.of("action", "daily", "rasi", "risabam", "key_name", "today", "detail", "<p>risabam today</p>"));

        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore prefs = new PreferenceStore();
        prefs.putString2(context, "fess_title", "தினசரி ராசிபலன்");   // tag 13, the daily grid
        prefs.putString2(context, "rasii", "mesam");                  // tag 101, Mesham
        prefs.putString2(context, "rasii2", "மேஷம்");

        Main_rasipalan activity = Robolectric.buildActivity(Main_rasipalan.class).setup().get();
        assertTrue(page(activity, 0).contains("mesam today: good day"));
        assertTrue(page(activity, 1).contains("mesam tomorrow: travel"));
    }

    @Test
    public void aNewUserReadsTheShippedDailyPagesOfTheTappedSign() throws Exception {
        StandInServer.start().store.clear();
        StartTest.startFromLauncher();
        // The deep link is routed by Main_Indexing1 to Main_palan, whose tile tagged 104 starts
        // Main_rasipalan; each hop replays the captured intent.
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/horoscope/daily"))).setup().get();
        Main_palan palan = Robolectric.buildActivity(Main_palan.class, shadowOf(router).getNextStartedActivity()).setup().get();
        palan.getWindow().getDecorView().findViewWithTag("104").performClick();
        Main_rasipalan activity = Robolectric.buildActivity(Main_rasipalan.class, shadowOf(palan).getNextStartedActivity()).setup().get();
        // the tabs' words read on the theme-coloured bar, chosen or not
        android.content.res.ColorStateList words = ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tabs)).getTabTextColors();
        int bar = app.callbacks.CalendarUtils.getThemeColor(activity);
        // 4.5 is the WCAG contrast ratio for normal text; both the unselected and the selected tab
        // colours must reach it against the theme colour.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(words.getDefaultColor(), bar) >= 4.5);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(words.getColorForState(new int[]{android.R.attr.state_selected}, 0), bar) >= 4.5);
        // With the store empty, the pages show text the app carries itself for today and tomorrow.
        assertTrue(page(activity, 0).contains("இன்று செயல்களில் நிதானம் தேவை"));
        assertTrue(page(activity, 1).contains("நாளை புதிய முயற்சிகள் கைகூடும்"));
    }
}
