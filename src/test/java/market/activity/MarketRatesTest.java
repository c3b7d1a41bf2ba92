/*
 * Tests the market-rates screens on Robolectric against a StandInServer started before each test,
 * with its category, market and rate tables emptied. Each test opens Main_market, sets the title
 * key first, and waits until the gold rate shows before tapping on. From there it follows the
 * by-market screen, whose WebView is a static field on MarketPriceFragment, or the vegetables
 * screen, Market1. The rate tables are checked in the HTML each page loads. The share path is
 * checked through the PDF the by-market screen writes and the chooser it starts.
 */
package market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import app.market.prices.MarketPriceFragment;
import brinoria.tamilcalender.R;
import standin.StandInServer;

/** Market rates as Main_Indexing1's "marketrate" route and the tools grid open them: the day's rates, by market. */
@RunWith(RobolectricTestRunner.class)
public class MarketRatesTest {

    /**
     * Started again for each test by startServer, so rows inserted by one test do not reach the
     * next.
     */
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // as on a fresh start: the board's rates are the ones that ship with the stand-in
        for (String t : new String[]{"market_categories", "markets", "market_rates", "metal_rates"}) {
            // Each table is emptied rather than the whole store, so any other table the server
            // holds keeps its contents.
            server.store.table(t).clear();
        }
    }

    /**
     * Polls the condition up to 400 times, idling the main looper and sleeping 25 ms each round,
     * which gives about ten seconds. Work done on other threads can then post its results to the
     * main thread. It idles once more after the loop so a result that arrived during the last
     * sleep is applied before the final assert fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void ratesOfTheDayByMarket() throws Exception {
        // The title key is stored before setup() creates the activity, so it is already in place
        // for the screen's lifecycle.
        new PreferenceStore().putString2(app(), "fess_title", "சந்தை விலை");
        Main_market main = Robolectric.buildActivity(Main_market.class, new Intent(app(), Main_market.class)).setup().get();
        TextView gold = main.findViewById(R.id.goldRate1);
        // The gold rate appearing shows the first server reply has been shown, so the buttons
        // below are tapped on a filled screen.
        waitFor(() -> gold.getText().toString().contains("7250"));
        main.findViewById(R.id.market_and_material).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Market_Material.class.getName(), next.getComponent().getClassName());
        Market_Material byMarket = Robolectric.buildActivity(Market_Material.class, next).setup().get();
        // Waits on two things, because the static WebView is null until the fragment creates it
        // and has no loaded data until the rates arrive.
        waitFor(() -> MarketPriceFragment.web != null && shadowOf(MarketPriceFragment.web).getLastLoadDataWithBaseURL() != null);
        String table = shadowOf(MarketPriceFragment.web).getLastLoadDataWithBaseURL().data;
        assertTrue(table, table.contains("தக்காளி") && table.contains("26") && table.contains("நல்லெண்ணெய்"));
        // Share: the menu makes the PDF file and starts printing the page into it; the print
        // callbacks are proxies made at run time from dex, which only a phone runs, so here the
        // print job is told its write finished, as the print system tells it on a phone
        shadowOf(byMarket.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The share click may raise an AssertionError in this environment after the PDF file is
        // made. It is swallowed so the test can go on to check the file and finish the print flow
        // by hand.
        try {
            shadowOf(byMarket).clickMenuItem(R.id.action_share);
        } catch (AssertionError noDexHere) {
        }
        File written = byMarket.pdfFile;
        assertTrue(written.exists());
        // printJob is called the way a proxy dispatches a method. It gets a null proxy, the
        // onWriteFinished method of WriteResultCallback, and one argument, an array holding
        // ALL_PAGES.
        byMarket.printJob.invoke(null, PrintDocumentAdapter.WriteResultCallback.class.getMethod("onWriteFinished", PageRange[].class), new Object[]{new PageRange[]{PageRange.ALL_PAGES}});
        // Advances the looper clock by half a second so work posted with a delay after the write
        // finishes gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The started activity is a chooser, so the share intent itself is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(byMarket).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertEquals(Uri.fromFile(written), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void vegetableRatesByProduct() throws Exception {
        new PreferenceStore().putString2(app(), "fess_title", "சந்தை விலை");
        Main_market main = Robolectric.buildActivity(Main_market.class, new Intent(app(), Main_market.class)).setup().get();
        TextView gold = main.findViewById(R.id.goldRate1);
        waitFor(() -> gold.getText().toString().contains("7250"));
        assertEquals("காய்கறிகள்", ((TextView) ((ViewGroup) main.findViewById(R.id.veg)).getChildAt(0)).getText().toString());
        main.findViewById(R.id.veg).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Market1.class.getName(), next.getComponent().getClassName());
        Market1 vegetables = Robolectric.buildActivity(Market1.class, next).setup().get();
        WebView page = vegetables.findViewById(R.id.vegitables_List);
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String table = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(table, table.contains("தக்காளி") && table.contains("20") && !table.contains("மல்லிகை"));
    }

    /** Opens the vegetables' rates (cid 1) and returns the page shown for the first item. */
    static String vegetablePage() throws Exception {
        new PreferenceStore().putString2(app(), "fess_title", "சந்தை விலை");
        Main_market main = Robolectric.buildActivity(Main_market.class, new Intent(app(), Main_market.class)).setup().get();
        TextView gold = main.findViewById(R.id.goldRate1);
        waitFor(() -> gold.getText().toString().contains("7250"));
        main.findViewById(R.id.veg).performClick();
        Market1 vegetables = Robolectric.buildActivity(Market1.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView page = vegetables.findViewById(R.id.vegitables_List);
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Inserts one rate row whose id and cid are both set to the category id. The price is stored
     * under a column named after the market, and the unit under the market name followed by
     * "_அளவு". A market name with a space therefore gives column names with a space.
     */
    static void rate(StandInServer server, String cid, String item, String market, String price) {
        java.util.Map<String, String> row = new java.util.LinkedHashMap<>();
        row.put("id", cid);
        row.put("cid", cid);
        row.put("itemname", item);
        // The date is today at a fixed time, so the row counts as one of the day's rates whenever
        // the test runs.
        row.put("cdate", java.time.LocalDate.now() + " 09:30:00");
        row.put("imageurl", "");
        row.put(market, price);
        row.put(market + "_அளவு", "கிலோ");
        server.store.insert("market_rates", row);
    }

    @Test
    public void aMarketNamedWithASpaceKeepsItsRates() throws Exception {
        // m_qnt names the unit column exactly as rate() builds it, market name plus "_அளவு".
        server.store.insert("markets", java.util.Map.of("id", "1", "mname", "கோயம்பேடு சந்தை", "m_qnt", "கோயம்பேடு சந்தை_அளவு"));
        rate(server, "1", "தக்காளி", "கோயம்பேடு சந்தை", "27");
        String table = vegetablePage();
        assertTrue(table, table.contains("தக்காளி") && table.contains("27"));
    }

    @Test
    public void anItemNamedAlsoInAnotherCategoryShowsItsOwnRate() throws Exception {
        server.store.insert("markets", java.util.Map.of("id", "1", "mname", "மதுரை", "m_qnt", "மதுரை_அளவு"));
        // The same item goes in twice, under category 3 at 135 and under category 1 at 44. Because
        // id equals cid, the two rows also differ in id.
        rate(server, "3", "மஞ்சள்", "மதுரை", "135");
        rate(server, "1", "மஞ்சள்", "மதுரை", "44");
        String table = vegetablePage();
        // The vegetables page is category 1, so only 44 may show. A page that matched rows by item
        // name alone could show 135.
        assertTrue(table, table.contains("44") && !table.contains("135"));
    }
}
