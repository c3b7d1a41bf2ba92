package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part 10, the market rates library's report (/agri/post_area/seller_count.php): "products" lists
 * the items of the rates kept by MarketRoutes ("market_rates"), "report" gives one item's price
 * in each market ("markets") for each day between from_date and to_date that has rates.
 */
public class TnLibRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("/agri/post_area/seller_count.php", request -> {
            Map<String, String> in = RentalRoutes.fields(request);
            if ("products".equals(in.get("action"))) {
                Map<String, String> items = new LinkedHashMap<>();
                for (Map<String, String> r : server.store.table("market_rates")) {
                    items.putIfAbsent(r.get("id"), r.get("itemname"));
                }
                JSONArray out = new JSONArray();
                for (Map.Entry<String, String> e : items.entrySet()) {
                    out.put(new JSONObject().put("id", e.getKey()).put("itemname", e.getValue()));
                }
                return StandInServer.Reply.json(out.toString());
            }
            if (!"report".equals(in.get("action"))) {
                return StandInServer.Reply.json(new JSONObject().put("status", "failed").toString());
            }
            String from = in.getOrDefault("from_date", "");
            String to = in.getOrDefault("to_date", "");
            List<Map<String, String>> markets = server.store.table("markets");
            JSONArray names = new JSONArray();
            for (Map<String, String> m : markets) {
                names.put(m.get("mname"));
            }
            TreeMap<String, Map<String, String>> byDay = new TreeMap<>();
            for (Map<String, String> r : server.store.find("market_rates", "id", in.getOrDefault("product_id", ""))) {
                String day = r.getOrDefault("cdate", "").split(" ")[0];
                if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                    byDay.put(r.get("cdate"), r);
                }
            }
            JSONArray dates = new JSONArray();
            String unit = "";
            for (Map.Entry<String, Map<String, String>> e : byDay.entrySet()) {
                JSONArray prices = new JSONArray();
                for (Map<String, String> m : markets) {
                    prices.put(e.getValue().getOrDefault(m.get("mname"), ""));
                    unit = unit.isEmpty() ? e.getValue().getOrDefault(m.get("m_qnt"), "") : unit;
                }
                dates.put(new JSONObject().put("date", e.getKey()).put("prices", prices));
            }
            return StandInServer.Reply.json(new JSONObject().put("markets", names).put("dates", dates).put("unit", unit).toString());
        });
    }
}
