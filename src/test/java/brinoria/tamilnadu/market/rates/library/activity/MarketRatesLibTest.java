/*
 * Drives the market rates library from MarketRatesHome against StandInServer tables. Each test
 * clears four tables, resets the static market date and inserts its own rows. It opens the home
 * screen and waits for its load, taps a card, and builds the next activity from the intent the tap
 * recorded. A rate row holds one column per market name with that market's price, plus a column
 * named by the market's m_qnt with its unit. MarketPriceFragment keeps web and names in static
 * fields, so they carry over between tests unless reset.
 */
package brinoria.tamilnadu.market.rates.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.market.prices.MarketPriceFragment;
import brinoria.tamilnadu.market.rates.library.R;
import standin.StandInServer;

/** The market rates library from its start, MarketRatesHome: the day's rates, by product, by market, the report. */
@RunWith(RobolectricTestRunner.class)
public class MarketRatesLibTest {

    StandInServer server;

    /**
     * Builds an ordered map from alternating keys and values, so callers must pass an even number
     * of strings. Insertion order is kept, so columns appear as written.
     */
    static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * One rate row in category 1. The first market's price is given by the caller, and the second
     * market's price is always 18. Each market has a unit column named by its m_qnt.
     */
    static Map<String, String> tomato(String cdate, String koyambedu) {
        return row("id", "1", "cid", "1", "itemname", "தக்காளி", "cdate", cdate, "imageurl", "",
                "கோயம்பேடு", koyambedu, "கோயம்பேடு_அளவு", "கிலோ", "ஒட்டன்சத்திரம்", "18", "ஒட்டன்சத்திரம்_அளவு", "கிலோ");
    }

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        for (String t : new String[]{"market_categories", "markets", "market_rates", "metal_rates"}) {
            // Only these four tables are cleared, and the rest of the store stays as the server
            // holds it.
            server.store.table(t).clear();
        }
        // The market date lives on MarketRatesHome's companion, so it outlives each activity and
        // must be reset before every test.
        MarketRatesHome.Companion.setMarketDate("");
    }

    /**
     * Publishes one category, two markets and two tomato rows a day apart. The first market is
     * priced 24 in the older row and 30 in the newer one. A metal row adds the gold rate 7250.
     */
    void boardPublishes() {
        server.store.insert("market_categories", row("id", "1", "cname", "காய்கறிகள்"));
        server.store.insert("markets", row("id", "1", "mname", "கோயம்பேடு", "m_qnt", "கோயம்பேடு_அளவு"));
        server.store.insert("markets", row("id", "2", "mname", "ஒட்டன்சத்திரம்", "m_qnt", "ஒட்டன்சத்திரம்_அளவு"));
        server.store.insert("market_rates", tomato("2025-01-10 09:30:00", "24"));
        server.store.insert("market_rates", tomato("2025-01-11 14:05:00", "30"));
        server.store.insert("metal_rates", row("id", "1", "date", "2025-01-11", "தங்கம்", "7250", "வெள்ளி", "98", "பெட்ரோல்", "101.2", "டீசல்", "92.8", "இரும்பு", "60"));
    }

    /**
     * Unlike a check-after-idle loop, this stops as soon as the condition holds. It then idles
     * once more so work posted meanwhile still runs. It fails through an assertion after about ten
     * seconds.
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

    MarketRatesHome home() throws Exception {
        MarketRatesHome home = Robolectric.buildActivity(MarketRatesHome.class, new Intent(app(), MarketRatesHome.class)).setup().get();
        // The home screen hides its progress layout once its load has finished. Until then its
        // views hold no rates.
        waitFor(() -> home.getProgressLayout().getVisibility() != android.view.View.VISIBLE);
        return home;
    }

    @Test
    public void dailyRatesThenByProduct() throws Exception {
        boardPublishes();
        MarketRatesHome home = home();
        assertTrue(home.goldRate.getText().toString().contains("7250"));
        // the newest rate time, shown in 12-hour form
        assertTrue(home.changeDate.getText().toString(), home.changeDate.getText().toString().endsWith("11-01-2025 02:05 pm"));

        home.findViewById(R.id.veg).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MarketRatesView.class.getName(), next.getComponent().getClassName());
        // The vegetables card passes Position 1, matching the category id that the rate rows use
        // as cid.
        assertEquals(1, next.getIntExtra("Position", 0));
        MarketRatesView view = Robolectric.buildActivity(MarketRatesView.class, next).setup().get();
        assertEquals("காய்கறிகள்", view.getSupportActionBar().getTitle().toString());
        WebView page = view.findViewById(R.id.vegitables_List);
        // The table is HTML handed to loadDataWithBaseURL. Only the last such call is inspected.
        String table = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // the latest day's price, not the older day's
        assertTrue(table, table.contains("தக்காளி") && table.contains("கோயம்பேடு") && table.contains("₹ 18")
                && table.contains("₹ 30") && !table.contains("₹ 24"));
    }

    @Test
    public void ratesChangedJustAfterMidnightShowHourTwelve() throws Exception {
        server.store.insert("market_categories", row("id", "1", "cname", "காய்கறிகள்"));
        server.store.insert("markets", row("id", "1", "mname", "கோயம்பேடு", "m_qnt", "கோயம்பேடு_அளவு"));
        server.store.insert("market_rates", row("id", "1", "cid", "1", "itemname", "நல்லெண்ணெய்", "cdate", "2025-01-11 00:10:00", "imageurl", "",
                "கோயம்பேடு", "320", "கோயம்பேடு_அளவு", "1 litre"));
        server.store.insert("metal_rates", row("id", "1", "date", "2025-01-11", "தங்கம்", "7250", "வெள்ளி", "98", "பெட்ரோல்", "101.2", "டீசல்", "92.8", "இரும்பு", "60"));
        MarketRatesHome home = home();
        // Hour 0 becomes 12 on a 12-hour clock, so 00:10 shows as 12:10 am.
        assertTrue(home.changeDate.getText().toString(), home.changeDate.getText().toString().endsWith("11-01-2025 12:10 am"));
        home.findViewById(R.id.veg).performClick();
        MarketRatesView view = Robolectric.buildActivity(MarketRatesView.class, shadowOf(home).getNextStartedActivity()).setup().get();
        String table = shadowOf((WebView) view.findViewById(R.id.vegitables_List)).getLastLoadDataWithBaseURL().data;
        // a quantity already written out in litres keeps its word
        assertTrue(table, table.contains("1 litre") && !table.contains("Litretre"));
    }

    @Test
    public void byMarket() throws Exception {
        boardPublishes();
        MarketRatesHome home = home();
        home.findViewById(R.id.market_and_material).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MarketRatesMaterialView.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MarketRatesMaterialView.class, next).setup();
        // MarketPriceFragment.web is static and is set by the fragment. The test waits until it
        // exists and has loaded its HTML table.
        waitFor(() -> MarketPriceFragment.web != null && shadowOf(MarketPriceFragment.web).getLastLoadDataWithBaseURL() != null);
        String table = shadowOf(MarketPriceFragment.web).getLastLoadDataWithBaseURL().data;
        assertTrue(table, table.contains("தக்காளி"));
    }

    @Test
    public void byMarketWhenTheFirstMarketHasNoPrices() throws Exception {
        server.store.insert("market_categories", row("id", "1", "cname", "காய்கறிகள்"));
        server.store.insert("markets", row("id", "1", "mname", "கோயம்பேடு", "m_qnt", "கோயம்பேடு_அளவு"));
        server.store.insert("markets", row("id", "2", "mname", "ஒட்டன்சத்திரம்", "m_qnt", "ஒட்டன்சத்திரம்_அளவு"));
        // The first market's price is 0, which the table treats as no price. The second market
        // still has 18 from tomato().
        server.store.insert("market_rates", tomato("2025-01-11 14:05:00", "0"));
        server.store.insert("metal_rates", row("id", "1", "date", "2025-01-11", "தங்கம்", "7250", "வெள்ளி", "98", "பெட்ரோல்", "101.2", "டீசல்", "92.8", "இரும்பு", "60"));
        // Cleared so the wait below cannot pass on a WebView left by an earlier test.
        MarketPriceFragment.web = null;
        MarketRatesHome home = home();
        home.findViewById(R.id.market_and_material).performClick();
        Robolectric.buildActivity(MarketRatesMaterialView.class, shadowOf(home).getNextStartedActivity()).setup();
        // only the second market has prices, and its table lists them
        waitFor(() -> MarketPriceFragment.web != null && shadowOf(MarketPriceFragment.web).getLastLoadDataWithBaseURL() != null);
        String table = shadowOf(MarketPriceFragment.web).getLastLoadDataWithBaseURL().data;
        // The heading names the second market, so that market's table is the one that was loaded.
        assertTrue(table, table.contains("ஒட்டன்சத்திரம் - சந்தை நிலவரம்") && table.contains("தக்காளி"));
    }

    @Test
    public void byMarketOnADayWithNoPrices() throws Exception {
        server.store.insert("market_categories", row("id", "1", "cname", "காய்கறிகள்"));
        server.store.insert("markets", row("id", "1", "mname", "கோயம்பேடு", "m_qnt", "கோயம்பேடு_அளவு"));
        server.store.insert("market_rates", row("id", "1", "cid", "1", "itemname", "தக்காளி", "cdate", "2025-01-11 14:05:00", "imageurl", "",
                "கோயம்பேடு", "0", "கோயம்பேடு_அளவு", "கிலோ"));
        server.store.insert("metal_rates", row("id", "1", "date", "2025-01-11", "தங்கம்", "7250", "வெள்ளி", "98", "பெட்ரோல்", "101.2", "டீசல்", "92.8", "இரும்பு", "60"));
        MarketRatesHome home = home();
        home.findViewById(R.id.market_and_material).performClick();
        // the market and product pages open empty
        MarketRatesMaterialView view = Robolectric.buildActivity(MarketRatesMaterialView.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // One idle lets the screen's pending work run. The static names list stays empty and the
        // activity does not close.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!view.isFinishing() && MarketPriceFragment.names.isEmpty());
    }

    @Test
    public void aFreshStandInShipsTodaysRates() throws Exception {
        // Nothing is inserted here, so everything the home screen shows comes from the server as
        // it started.
        MarketRatesHome home = home();
        assertTrue(home.goldRate.getText().toString().contains("7250"));
        // Today's date is taken from the test machine's clock, in the same dd-MM-yyyy form the
        // screen uses.
        String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertTrue(home.changeDate.getText().toString(), home.changeDate.getText().toString().contains(today));
        home.findViewById(R.id.fruits).performClick();
        MarketRatesView view = Robolectric.buildActivity(MarketRatesView.class, shadowOf(home).getNextStartedActivity()).setup().get();
        String table = shadowOf((WebView) view.findViewById(R.id.vegitables_List)).getLastLoadDataWithBaseURL().data;
        // today's prices, not yesterday's
        assertTrue(table, table.contains("வாழைப்பழம்") && table.contains("₹ 42") && !table.contains("₹ 35"));
    }

    /**
     * Opens the field's date picker, sets the date and confirms it. The month is zero-based, so
     * month 0 is shown as 01. The idle lets the dialog's callback write the field.
     */
    static void pick(MarketRatesReport report, int field, int year, int month, int day) {
        report.findViewById(field).performClick();
        DatePickerDialog picker = report.getDatePickerDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportOfOneProductOverDays() throws Exception {
        boardPublishes();
        MarketRatesHome home = home();
        home.findViewById(R.id.market_and_material_weekly).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MarketRatesReport.class.getName(), next.getComponent().getClassName());
        MarketRatesReport report = Robolectric.buildActivity(MarketRatesReport.class, next).setup().get();
        waitFor(() -> report.productSpinner.getAdapter() != null);
        assertEquals("தக்காளி", report.productSpinner.getAdapter().getItem(0));

        // nothing to share before a report is shown
        shadowOf(report).clickMenuItem(R.id.action_share);
        // Share is refused until a report has been loaded.
        assertEquals("முதலில் தகவல்களை பதிவிறக்கம் செய்க", ShadowToast.getTextOfLatestToast());
        // no dates yet
        report.submitButton.performClick();
        // Submitting with both date fields empty is refused with a toast.
        assertEquals("தேதியை தேர்வு செய்யவும்", ShadowToast.getTextOfLatestToast());
        // the start after the end
        pick(report, R.id.start_date, 2025, 0, 12);
        // The start day 12 is after the end day 11, so the submit below is refused.
        pick(report, R.id.end_date, 2025, 0, 11);
        report.submitButton.performClick();
        assertEquals("தொடக்க தேதி முடிவு தேதிக்கு முன் இருக்க வேண்டும்", ShadowToast.getTextOfLatestToast());

        // Only the start date changes, to day 10. The end date stays at day 11 from the earlier
        // pick.
        pick(report, R.id.start_date, 2025, 0, 10);
        assertEquals("10-01-2025", report.startDateInput.getText().toString());
        report.submitButton.performClick();
        // The heading becomes visible only once the report data has arrived and the table has been
        // built.
        waitFor(() -> report.textHeadingLayout.getVisibility() == android.view.View.VISIBLE);
        // a row a market, a column a day
        assertEquals(2, report.reportTableLayout.getChildCount());
        String html = shadowOf((WebView) report.findViewById(R.id.webview_share)).getLastLoadDataWithBaseURL().data;
        // The shared HTML holds both days' prices for the product, 24 then 30, and a heading
        // giving the chosen range.
        assertTrue(html, html.contains("₹ 24") && html.contains("₹ 30") && html.contains("10-01-2025 முதல் 11-01-2025 வரை"));
    }
}
