package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Farm buy and sell: the sellers' posts of farm produce (/vivasayam/post_area/...) and of
 * cattle (/vivasayam/cow_post/cow_seller_buyer.php), listed by district, taluk, category and
 * product, with the district/taluk table and the category/product lists ("search" in mode
 * "category"). The posts come from the sellers' own apps; they are kept in the store ("farm_posts",
 * field "kind" = produce or cattle). A few ship with the stand-in: the table left empty, as on a
 * fresh start, is filled from {@link #POSTS}, dated today.
 */
public class FarmRoutes implements StandInServer.Routes {

    static final String[][] DISTRICTS = {{"1", "சென்னை"}, {"2", "மதுரை"}, {"3", "தஞ்சாவூர்"}};
    static final String[][] TALUKS = {{"11", "அடையாறு", "1"}, {"21", "மேலூர்", "2"}, {"31", "கும்பகோணம்", "3"}};

    /** Category id, name, then its products (id, name), for produce and for cattle. */
    static final String[][] PRODUCE = {{"1", "காய்கறிகள்", "1", "தக்காளி", "2", "வெங்காயம்"}, {"2", "தானியங்கள்", "3", "நெல்", "4", "மக்காச்சோளம்"},
            {"3", "பழங்கள்", "5", "வாழைப்பழம்", "6", "மாம்பழம்"}};
    static final String[][] CATTLE = {{"1", "மாடு", "1", "நாட்டு பசு", "2", "ஜெர்சி பசு"}, {"2", "எருமை", "3", "முர்ரா எருமை"},
            {"3", "ஆடு", "4", "வெள்ளாடு"}};
    /** kind, district id, taluk id, category id, product id, quantity, rate, seller, mobile, then (cattle) colour and age. */
    static final String[][] POSTS = {{"produce", "1", "11", "1", "1", "50 கிலோ", "20 / கிலோ", "Ravi", "9000000101"},
            {"produce", "3", "31", "2", "3", "40 மூட்டை", "1800 / மூட்டை", "Murugan", "9000000102"},
            {"produce", "2", "21", "3", "5", "200 கிலோ", "35 / கிலோ", "Selvi", "9000000103"},
            {"cattle", "2", "21", "1", "1", "1", "45000 / ஒன்று", "Kannan", "9000000104", "வெள்ளை", "3 வயது"},
            {"cattle", "3", "31", "3", "4", "4", "8000 / ஒன்று", "Lakshmi", "9000000105", "கருப்பு", "1 வயது"},
            {"produce", "1", "11", "1", "2", "30 கிலோ", "40 / கிலோ", "Ravi", "9000000101"}};

    static synchronized void ship(StandInServer server) {
        if (!server.store.table("farm_posts").isEmpty()) {
            return;
        }
        for (int i = 0; i < POSTS.length; i++) {
            String[] p = POSTS[i];
            String[][] lists = p[0].equals("cattle") ? CATTLE : PRODUCE;
            Map<String, String> post = new LinkedHashMap<>();
            post.put("kind", p[0]);
            post.put("sid", String.valueOf(i + 1));
            post.put("district_id", p[1]);
            post.put("taluk_id", p[2]);
            post.put("category_id", p[3]);
            post.put("product_id", p[4]);
            for (String[] category : lists) {
                if (category[0].equals(p[3])) {
                    post.put("catgory", category[1]);
                    for (int j = 2; j < category.length; j += 2) {
                        if (category[j].equals(p[4])) {
                            post.put("product", category[j + 1]);
                        }
                    }
                }
            }
            post.put("qnt", p[5]);
            post.put("rate", p[6]);
            post.put("username", p[7]);
            post.put("mobile", p[8]);
            post.put("cow_category", post.get("catgory"));
            post.put("colors", p.length > 9 ? p[9] : "");
            post.put("age", p.length > 10 ? p[10] : "");
            post.put("details", "நேரில் வந்து பார்க்கலாம்");
            post.put("place", "ஊர்");
            post.put("adddate", LocalDate.now() + " 09:00:00");
            server.store.insert("farm_posts", post);
        }
    }

    /** The categories and the products (with their category's id) of one kind. */
    static StandInServer.Reply categories(String[][] lists) throws Exception {
        JSONArray categories = new JSONArray(), products = new JSONArray();
        for (String[] category : lists) {
            categories.put(new JSONObject().put("id", category[0]).put("cname", category[1]));
            for (int j = 2; j < category.length; j += 2) {
                products.put(new JSONObject().put("id", category[j]).put("pname", category[j + 1]).put("cid", category[0]));
            }
        }
        return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("category", categories))
                .put(new JSONObject().put("product", products)).toString());
    }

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
        if (action.equals("search") && q.getOrDefault("mode", "").equals("category")) {
            return categories(kind.equals("cattle") ? CATTLE : PRODUCE);
        }
        if (!action.equals("get_sellers") && !action.equals("search")) {
            return StandInServer.Reply.text("failed");
        }
        ship(server);
        // lastid: the number of matching posts the app has already loaded, skipped here
        long skip = RentalRoutes.number(q.getOrDefault("lastid", "0"));
        JSONArray out = new JSONArray();
        for (Map<String, String> p : server.store.table("farm_posts")) {
            if (!kind.equals(p.get("kind"))) {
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
            if (skip-- > 0) {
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
