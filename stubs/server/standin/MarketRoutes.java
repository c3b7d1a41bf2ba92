package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Part 6, market rates (/vivasayam/post_area/view_dailymarket.php): the day's rates as the
 * market board publishes them, kept in the store ("market_categories" id/cname, "markets"
 * id/mname/m_qnt, "market_rates" one row an item with a price and a quantity column a market,
 * "metal_rates" the gold/silver/fuel row), sent when newer than the date the app already has;
 * of the rates, only the latest day's rows (one an item) go out.
 */
public class MarketRoutes implements StandInServer.Routes {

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
    }
}
