package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.Map;

/**
 * Part 6, farm buy and sell: the sellers' posts of farm produce (/vivasayam/post_area/...) and of
 * cattle (/vivasayam/cow_post/cow_seller_buyer.php), listed by district, taluk, category and
 * product, with the district/taluk table. The posts come from the sellers' own apps; they are
 * kept in the store ("farm_posts", field "kind" = produce or cattle).
 */
public class FarmRoutes implements StandInServer.Routes {

    static final String[][] DISTRICTS = {{"1", "சென்னை"}, {"2", "மதுரை"}, {"3", "தஞ்சாவூர்"}};
    static final String[][] TALUKS = {{"11", "அடையாறு", "1"}, {"21", "மேலூர்", "2"}, {"31", "கும்பகோணம்", "3"}};

    /** A filter (ids or names, comma-separated, URL-encoded) lets the post through if empty or naming it. */
    static boolean in(String want, String id, String name) throws Exception {
        want = URLDecoder.decode(want == null ? "" : want, "UTF-8").trim();
        String list = "," + want.replace(", ", ",") + ",";
        return want.isEmpty() || want.equals("0") || list.contains("," + id + ",") || list.contains("," + name + ",");
    }

    StandInServer.Reply handle(StandInServer server, StandInServer.Request request, String kind) throws Exception {
        Map<String, String> q = RentalRoutes.fields(request);
        String action = q.getOrDefault("action", "");
        if (action.equals("get_districts")) {
            JSONArray districts = new JSONArray(), taluks = new JSONArray();
            for (String[] d : DISTRICTS) {
                districts.put(new JSONObject().put("id", d[0]).put("district", d[1]));
            }
            for (String[] t : TALUKS) {
                taluks.put(new JSONObject().put("id", t[0]).put("taluk", t[1]).put("did", t[2]));
            }
            return StandInServer.Reply.json(new JSONObject().put("District", districts.toString()).put("Taluk", taluks.toString()).toString());
        }
        if (!action.equals("get_sellers") && !action.equals("search")) {
            return StandInServer.Reply.text("failed");
        }
        long last = RentalRoutes.number(q.getOrDefault("lastid", "0"));
        JSONArray out = new JSONArray();
        for (Map<String, String> p : server.store.table("farm_posts")) {
            if (!kind.equals(p.get("kind")) || RentalRoutes.number(p.get("sid")) <= last) {
                continue;
            }
            String district = "", taluk = "";
            for (String[] d : DISTRICTS) {
                district = d[0].equals(p.get("district_id")) ? d[1] : district;
            }
            for (String[] t : TALUKS) {
                taluk = t[0].equals(p.get("taluk_id")) ? t[1] : taluk;
            }
            if (!in(q.get("district"), p.get("district_id"), district) || !in(q.get("taluk"), p.get("taluk_id"), taluk)
                    || !in(q.get("category"), p.get("category_id"), p.get("catgory")) || !in(q.get("product"), p.get("product_id"), p.get("product"))) {
                continue;
            }
            JSONObject row = new JSONObject().put("status", "success").put("sid", Integer.parseInt(p.get("sid")))
                    .put("district", district).put("taluk", taluk);
            for (String f : new String[]{"catgory", "product", "qnt", "rate", "discount", "imageurl", "details", "mobile", "place",
                    "username", "userid", "cow_category", "colors", "age", "adddate"}) {
                row.put(f, p.getOrDefault(f, ""));
            }
            out.put(row);
            if (out.length() == 10) {
                break;
            }
        }
        if (out.length() == 0) {
            out.put(new JSONObject().put("status", "NoData"));
        }
        return StandInServer.Reply.json(out.toString());
    }

    @Override
    public void register(StandInServer server) {
        server.route("/vivasayam/post_area/new_seller_view.php", request -> handle(server, request, "produce"));
        server.route("/vivasayam/post_area/seller_buyer_all.php", request -> handle(server, request, "produce"));
        server.route("/vivasayam/cow_post/cow_seller_buyer.php", request -> handle(server, request, "cattle"));
    }
}
