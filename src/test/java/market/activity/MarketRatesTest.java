package market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import app.market.prices.MarketPriceFragment;
import brinoria.tamilcalender.R;
import standin.StandInServer;

/** Market rates as Main_Indexing1's "marketrate" route opens them: the day's rates, by market. */
@RunWith(RobolectricTestRunner.class)
public class MarketRatesTest {

    StandInServer server;

    static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        for (String t : new String[]{"market_categories", "markets", "market_rates", "metal_rates"}) {
            server.store.table(t).clear();
        }
        // the market board's rates for the day
        server.store.insert("market_categories", row("id", "1", "cname", "காய்கறிகள்"));
        server.store.insert("markets", row("id", "1", "mname", "கோயம்பேடு", "m_qnt", "கோயம்பேடு_அளவு"));
        server.store.insert("markets", row("id", "2", "mname", "ஒட்டன்சத்திரம்", "m_qnt", "ஒட்டன்சத்திரம்_அளவு"));
        server.store.insert("market_rates", row("id", "1", "cid", "1", "itemname", "தக்காளி", "cdate", "2030-01-10 09:30:00", "imageurl", "",
                "கோயம்பேடு", "24", "கோயம்பேடு_அளவு", "கிலோ", "ஒட்டன்சத்திரம்", "18", "ஒட்டன்சத்திரம்_அளவு", "கிலோ"));
        server.store.insert("metal_rates", row("id", "1", "date", "2030-01-10", "தங்கம்", "7250", "வெள்ளி", "98", "பெட்ரோல்", "101.2", "டீசல்", "92.8", "இரும்பு", "60"));
    }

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
        new PreferenceStore().putString2(app(), "fess_title", "சந்தை விலை");
        Main_market main = Robolectric.buildActivity(Main_market.class, new Intent(app(), Main_market.class)).setup().get();
        TextView gold = main.findViewById(R.id.goldRate1);
        waitFor(() -> gold.getText().toString().contains("7250"));
        main.findViewById(R.id.market_and_material).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Market_Material.class.getName(), next.getComponent().getClassName());
        Market_Material byMarket = Robolectric.buildActivity(Market_Material.class, next).setup().get();
        waitFor(() -> MarketPriceFragment.web != null && shadowOf(MarketPriceFragment.web).getLastLoadDataWithBaseURL() != null);
        String table = shadowOf(MarketPriceFragment.web).getLastLoadDataWithBaseURL().data;
        assertTrue(table, table.contains("தக்காளி") && table.contains("24"));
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
        assertTrue(table, table.contains("தக்காளி") && table.contains("18"));
    }
}
