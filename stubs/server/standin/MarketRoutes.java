package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Market rates (/vivasayam/post_area/view_dailymarket.php): the day's rates as the
 * market board publishes them, kept in the store ("market_categories" id/cname, "markets"
 * id/mname/m_qnt, "market_rates" one row an item with a price and a quantity column a market,
 * "metal_rates" the gold/silver/fuel row), sent when newer than the date the app already has;
 * of the rates, only the latest day's rows (one an item) go out. The board's lists ship with the
 * stand-in: a table left empty, as on a fresh start, is filled from {@link #CATEGORIES},
 * {@link #MARKETS}, {@link #ITEMS} (rates of yesterday and of today, by the clock) and
 * {@link #METALS} (today's). The petrol price page (/pertol_price/) shows the fuel of the metal rates.
 */
public class MarketRoutes implements StandInServer.Routes {
    /** The categories by id from 1, as the tiles ask for them (vegetables 1 ... oils 6). */
    static final String[] CATEGORIES = {"காய்கறிகள்", "பூக்கள்", "முதன்மை உற்பத்தி", "பழங்கள்", "தானியங்கள்", "எண்ணெய் வகைகள்"};
    static final String[] MARKETS = {"கோயம்பேடு", "ஒட்டன்சத்திரம்", "மதுரை"};
    /** An item a row: category id, name, unit, yesterday's price in each market; today's are two rupees up. */
    static final String[][] ITEMS = {{"1", "தக்காளி", "கிலோ", "24", "18", "22"}, {"1", "வெங்காயம்", "கிலோ", "35", "30", "32"},
            {"2", "மல்லிகை", "கிலோ", "600", "550", "580"}, {"2", "ரோஜா", "கிலோ", "120", "100", "110"},
            {"3", "தேங்காய்", "ஒன்று", "18", "15", "16"}, {"3", "மஞ்சள்", "கிலோ", "140", "130", "135"},
            {"4", "வாழைப்பழம்", "கிலோ", "40", "35", "38"}, {"4", "மாம்பழம்", "கிலோ", "90", "80", "85"},
            {"5", "அரிசி", "கிலோ", "52", "48", "50"}, {"5", "துவரம் பருப்பு", "கிலோ", "130", "125", "128"},
            {"6", "நல்லெண்ணெய்", "லிட்டர்", "320", "300", "310"}, {"6", "கடலை எண்ணெய்", "லிட்டர்", "190", "180", "185"}};
    /** Gold and silver a gram, petrol and diesel a litre, iron a kilo. */
    static final String[][] METALS = {{"தங்கம்", "7250"}, {"வெள்ளி", "98"}, {"பெட்ரோல்", "101.2"}, {"டீசல்", "92.8"}, {"இரும்பு", "60"}};

    /** Fills each of the board's tables that is empty from the shipped lists. */
    static synchronized void ship(StandInServer server) {
        StandInServer.Store store = server.store;
        if (store.table("market_categories").isEmpty()) {
            for (int i = 0; i < CATEGORIES.length; i++) {
                store.insert("market_categories", Map.of("id", String.valueOf(i + 1), "cname", CATEGORIES[i]));
            }
        }
        if (store.table("markets").isEmpty()) {
            for (int i = 0; i < MARKETS.length; i++) {
                store.insert("markets", Map.of("id", String.valueOf(i + 1), "mname", MARKETS[i], "m_qnt", MARKETS[i] + "_அளவு"));
            }
        }
        LocalDate today = LocalDate.now();
        if (store.table("market_rates").isEmpty()) {
            for (int day = 1; day >= 0; day--) {
                for (int i = 0; i < ITEMS.length; i++) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("id", String.valueOf(i + 1));
                    row.put("cid", ITEMS[i][0]);
                    row.put("itemname", ITEMS[i][1]);
                    row.put("cdate", today.minusDays(day) + " 09:30:00");
                    row.put("imageurl", "");
                    for (int m = 0; m < MARKETS.length; m++) {
                        row.put(MARKETS[m], String.valueOf(Integer.parseInt(ITEMS[i][3 + m]) + 2 * (1 - day)));
                        row.put(MARKETS[m] + "_அளவு", ITEMS[i][2]);
                    }
                    store.insert("market_rates", row);
                }
            }
        }
        if (store.table("metal_rates").isEmpty()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", "1");
            row.put("date", today.toString());
            for (String[] metal : METALS) {
                row.put(metal[0], metal[1]);
            }
            store.insert("metal_rates", row);
        }
    }

    static JSONArray rows(StandInServer server, String table, String day) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, String> row : server.store.table(table)) {
            if (!row.getOrDefault("cdate", "").startsWith(day)) {
                continue;
            }
            JSONObject o = new JSONObject();
            for (Map.Entry<String, String> e : row.entrySet()) {
                o.put(e.getKey(), e.getValue());
            }
            out.put(o);
        }
        return out;
    }

    @Override
    public void register(StandInServer server) {
        server.route("/vivasayam/post_area/view_dailymarket.php", request -> {
            ship(server);
            Map<String, String> in = RentalRoutes.fields(request);
            String have = in.getOrDefault("date", "");
            String latest = "";
            for (Map<String, String> r : server.store.table("market_rates")) {
                latest = r.getOrDefault("cdate", "").compareTo(latest) > 0 ? r.get("cdate") : latest;
            }
            if (latest.isEmpty() || (!have.isEmpty() && have.compareTo(latest) >= 0)) {
                return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("NoData", "NoData")).toString());
            }
            JSONArray out = new JSONArray().put(new JSONObject().put("NoData", latest))
                    .put(new JSONObject().put("category", rows(server, "market_categories", "")))
                    .put(new JSONObject().put("market", rows(server, "markets", "")))
                    .put(new JSONObject().put("dailymarket", rows(server, "market_rates", latest.substring(0, Math.min(10, latest.length())))))
                    .put(new JSONObject().put("goldsilver", rows(server, "metal_rates", "")));
            return StandInServer.Reply.json(out.toString());
        });
        server.route("/pertol_price/", request -> {
            ship(server);
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>பெட்ரோல், டீசல் விலை</title></head><body>"
                    + "<h3>பெட்ரோல், டீசல் விலை (லிட்டருக்கு)</h3><table border=\"1\"><tr><th>தேதி</th><th>பெட்ரோல்</th><th>டீசல்</th></tr>");
            for (Map<String, String> row : server.store.table("metal_rates")) {
                html.append("<tr><td>").append(row.get("date")).append("</td><td>₹ ").append(row.get("பெட்ரோல்"))
                        .append("</td><td>₹ ").append(row.get("டீசல்")).append("</td></tr>");
            }
            html.append("</table></body></html>");
            return new StandInServer.Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        });
    }
}
