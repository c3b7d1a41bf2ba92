package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Grocery shops: /calendar/services/grocery_store/api/data.php (one URL, the "action" field
 * picks the call) and the order page that the order links open. Shops, buyers and orders are kept
 * in the store ("grocery_shops", "grocery_buyers", "grocery_orders", "grocery_feedback", "grocery_payments"); a number
 * check issues a 6-digit OTP that the app compares with what the user types. A shop's photos are kept as files and
 * served at the addresses its img1 / img2 carry.
 */
public class GroceryRoutes implements StandInServer.Routes {

    static final String[][] DISTRICTS = {{"1", "சென்னை"}, {"2", "மதுரை"}};
    static final String[][] CITIES = {{"11", "அடையாறு", "1"}, {"12", "தாம்பரம்", "1"}, {"21", "மேலூர்", "2"}};
    static final String[][] TYPES = {{"1", "மளிகை"}, {"2", "காய்கறி"}, {"3", "பழம்"}};
    /** id, type id, English, Tamil, Tanglish */
    static final String[][] ITEMS = {{"101", "1", "Rice", "அரிசி", "arisi"}, {"201", "2", "Tomato", "தக்காளி", "thakkali"},
            {"202", "2", "Onion", "வெங்காயம்", "vengayam"}, {"301", "3", "Banana", "வாழைப்பழம்", "vazhaipazham"}};
    /** A new order is 0; the order page's confirm posts 1 and its cancel 2 (the app's tab index = status). */
    static final String[][] STATUSES = {{"0", "புதிய ஆர்டர்", "#1565C0"}, {"1", "உறுதி செய்யப்பட்டது", "#2E7D32"}, {"2", "ரத்து செய்யப்பட்டது", "#C62828"}};
    static final String[] SHOP_FIELDS = {"shop_name", "owner_name", "address", "pincode", "city", "cityname", "district", "districtname",
            "shop_mobile", "owner_mobile", "shop_type", "door_delivery", "min_order_amt", "offer", "img1", "img2"};
    static final String[] BUYER_FIELDS = {"name", "address", "pincode", "city", "district", "mobile", "delivery_time"};
    static final String API = "/calendar/services/grocery_store/api/data.php";
    static final String ORDER_PAGE = "/calendar/services/grocery_store/order.php";
    /** The seller plan page that the shop's "payurl" opens; payment is an outside service, so the shop stays unpaid. */
    static final String PLAN_PAGE = "/calendar/services/grocery_store/paytm/viewplan.php";

    static String name(String[][] table, String id) {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return row[1];
            }
        }
        return "";
    }

    public static String districtName(String id) {
        return name(DISTRICTS, id);
    }

    public static String cityName(String id) {
        return name(CITIES, id);
    }

    static StandInServer.Reply array(JSONObject... rows) {
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            out.put(row);
        }
        return StandInServer.Reply.json(out.toString());
    }

    static StandInServer.Reply noData() throws Exception {
        return array(new JSONObject().put("status", "No Data"));
    }

    /** A shop row with every field the list and the single views read. */
    static JSONObject shop(Map<String, String> row) throws Exception {
        JSONObject out = new JSONObject().put("status", "success").put("id", row.get("id")).put("userid", row.get("id"));
        for (String field : SHOP_FIELDS) {
            out.put(field, row.getOrDefault(field, ""));
        }
        String link = "https://api.example" + ORDER_PAGE + "?shop=" + row.get("id");
        return out.put("view_link", link).put("pricelist", row.getOrDefault("pricelist", "")).put("pricelistdate", "").put("start", "").put("end", "")
                .put("is_dnd", "0").put("isdelete", "0").put("is_show", row.getOrDefault("is_show", "1")).put("pdf_link", "")
                // payment goes through an outside service that is not here: every shop stays unpaid
                .put("paystatus", "notpaid").put("payurl", "https://api.example" + PLAN_PAGE + "?userid=" + row.get("id")).put("TXN_STATUS", "").put("plan_name", "").put("amount", "").put("start_date", "").put("end_date", "");
    }

    static JSONObject buyer(Map<String, String> row) throws Exception {
        JSONObject out = new JSONObject().put("status", "exist_buyer").put("buyerid", row.get("id"));
        for (String field : BUYER_FIELDS) {
            out.put(field, row.getOrDefault(field, ""));
        }
        return out.put("cityname", name(CITIES, row.getOrDefault("city", ""))).put("districtname", name(DISTRICTS, row.getOrDefault("district", "")));
    }

    static JSONObject order(Map<String, String> row, StandInServer server, boolean forShop) throws Exception {
        String other = forShop ? row.get("bid") : row.get("sid");
        List<Map<String, String>> people = server.store.find(forShop ? "grocery_buyers" : "grocery_shops", "id", other == null ? "" : other);
        Map<String, String> person = people.isEmpty() ? Map.of() : people.get(0);
        List<Map<String, String>> shops = server.store.find("grocery_shops", "id", row.getOrDefault("sid", ""));
        return new JSONObject().put("status", "success").put("id", row.get("id")).put("sid", row.get("sid")).put("bid", row.get("bid"))
                .put("remarks", "").put("lastupdate", row.get("cdate")).put("cdate", row.get("cdate"))
                .put("name", forShop ? person.getOrDefault("name", "") : person.getOrDefault("shop_name", ""))
                .put("mobile", forShop ? person.getOrDefault("mobile", "") : person.getOrDefault("shop_mobile", ""))
                .put("shop_type", shops.isEmpty() ? "" : shops.get(0).getOrDefault("shop_type", ""))
                .put("order_status", name(STATUSES, row.get("order_status"))).put("status_color", STATUSES[Integer.parseInt(row.get("order_status"))][2])
                .put("order_link", "https://api.example" + ORDER_PAGE + "?id=" + row.get("id"));
    }

    /** The orders of one buyer or shop, newest first, by status (none or empty: all) and search text, five a page from "limit". */
    static StandInServer.Reply orders(StandInServer server, Map<String, String> in, boolean forShop) throws Exception {
        String who = forShop ? in.getOrDefault("sellerid", "") : in.getOrDefault("buyerid", "");
        List<Map<String, String>> rows = new ArrayList<>(server.store.find("grocery_orders", forShop ? "sid" : "bid", who));
        java.util.Collections.reverse(rows);
        JSONArray out = new JSONArray();
        int limit = in.getOrDefault("limit", "0").isEmpty() ? 0 : Integer.parseInt(in.get("limit"));
        int skipped = 0;
        for (Map<String, String> row : rows) {
            if (!in.getOrDefault("status", "").isEmpty() && !in.get("status").equals(row.get("order_status"))) {
                continue;
            }
            JSONObject o = order(row, server, forShop);
            String search = in.getOrDefault("search_text", "");
            if (!search.isEmpty() && !o.getString("name").contains(search) && !o.getString("mobile").contains(search)) {
                continue;
            }
            if (skipped++ < limit) {
                continue;
            }
            if (out.length() < 5) {
                out.put(o);
            }
        }
        return out.length() == 0 ? noData() : StandInServer.Reply.json(out.toString());
    }

    @Override
    public void register(StandInServer server) {
        server.route(ORDER_PAGE, request -> {
            Map<String, String> in = RentalRoutes.fields(request);
            StringBuilder page = new StringBuilder("<html><body>");
            for (Map<String, String> row : server.store.find("grocery_orders", "id", in.getOrDefault("id", ""))) {
                page.append("<h3>").append(name(STATUSES, row.get("order_status"))).append("</h3><p>").append(row.get("items")).append("</p>");
            }
            for (Map<String, String> row : server.store.find("grocery_shops", "id", in.getOrDefault("shop", ""))) {
                page.append("<h3>").append(row.get("shop_name")).append("</h3><p>").append(row.get("address")).append("</p>");
            }
            return new StandInServer.Reply(200, "text/html; charset=utf-8", page.append("</body></html>").toString().getBytes("UTF-8"));
        });
        server.route(PLAN_PAGE, request -> {
            Map<String, String> in = RentalRoutes.fields(request);
            StringBuilder page = new StringBuilder("<html><body>");
            for (Map<String, String> row : server.store.find("grocery_shops", "id", in.getOrDefault("userid", ""))) {
                page.append("<h3>").append(row.get("shop_name")).append("</h3><p>notpaid</p>");
            }
            return new StandInServer.Reply(200, "text/html; charset=utf-8", page.append("</body></html>").toString().getBytes("UTF-8"));
        });
        server.route(API, request -> {
            Map<String, String> in = RentalRoutes.fields(request);
            switch (in.getOrDefault("action", "")) {
                case "get_district": {
                    JSONArray out = new JSONArray();
                    for (String[] d : DISTRICTS) {
                        JSONArray cities = new JSONArray();
                        for (String[] c : CITIES) {
                            if (c[2].equals(d[0])) {
                                cities.put(new JSONObject().put("city_id", c[0]).put("city_name", c[1]));
                            }
                        }
                        out.put(new JSONObject().put("district_id", d[0]).put("district_name", d[1]).put("city", cities));
                    }
                    return StandInServer.Reply.json(out.toString());
                }
                case "getlistview": {
                    String types = in.getOrDefault("shop_type", "");
                    List<JSONObject> found = new ArrayList<>();
                    for (Map<String, String> row : server.store.table("grocery_shops")) {
                        if (!"1".equals(row.get("registered"))
                                || !in.getOrDefault("district", "").isEmpty() && !in.get("district").equals(row.get("district"))
                                || !in.getOrDefault("city", "").isEmpty() && !in.get("city").equals(row.get("city"))) {
                            continue;
                        }
                        boolean typeMatches = types.isEmpty();
                        for (String type : types.split(",")) {
                            typeMatches |= !type.isEmpty() && row.getOrDefault("shop_type", "").contains(type);
                        }
                        if (typeMatches) {
                            found.add(shop(row));
                        }
                    }
                    int from = in.getOrDefault("limit", "0").isEmpty() ? 0 : Integer.parseInt(in.get("limit"));
                    if (from >= found.size()) {
                        return noData();
                    }
                    return array(found.subList(from, Math.min(found.size(), from + 5)).toArray(new JSONObject[0]));
                }
                case "check_user": {
                    String mobile = in.getOrDefault("mobileno", "");
                    List<Map<String, String>> shops = server.store.find("grocery_shops", "owner_mobile", mobile);
                    Map<String, String> row = shops.isEmpty() ? server.store.insert("grocery_shops", Map.of("owner_mobile", mobile, "registered", "0")) : shops.get(0);
                    row.put("otp", RentalRoutes.otp());
                    JSONObject out = "1".equals(row.get("registered")) ? shop(row).put("status", "exist_user") : new JSONObject().put("status", "new_user").put("userid", row.get("id"));
                    return array(out.put("otp", row.get("otp")));
                }
                case "buyer_check": {
                    String mobile = in.getOrDefault("mobileno", "");
                    List<Map<String, String>> buyers = server.store.find("grocery_buyers", "login_mobile", mobile);
                    Map<String, String> row = buyers.isEmpty() ? server.store.insert("grocery_buyers", Map.of("login_mobile", mobile, "registered", "0")) : buyers.get(0);
                    row.put("otp", RentalRoutes.otp());
                    JSONObject out = "1".equals(row.get("registered")) ? buyer(row) : new JSONObject().put("status", "new_buyer").put("buyerid", row.get("id"));
                    return array(out.put("otp", row.get("otp")));
                }
                case "register":
                case "editdata": {
                    if (in.containsKey("order_item_ids[0]") || in.containsKey("orderid")) {
                        break;
                    }
                    List<Map<String, String>> shops = server.store.find("grocery_shops", "id", in.getOrDefault("userid", ""));
                    if (shops.isEmpty() || in.getOrDefault("shop_name", "").isEmpty()) {
                        return array(new JSONObject().put("status", "failed"));
                    }
                    Map<String, String> row = shops.get(0);
                    for (String field : SHOP_FIELDS) {
                        row.put(field, in.getOrDefault(field, row.getOrDefault(field, "")));
                    }
                    // each photo sent as base64 text is kept as a file, served at the address the shop carries
                    for (String n : new String[]{"img1", "img2"}) {
                        if (row.get(n).length() > 4 && !row.get(n).startsWith("http")) {
                            row.put(n, "https://api.example/calendar/services/grocery_store/images/" + row.get("id") + "_" + System.nanoTime() + "_" + n + ".jpg");
                            server.files.put(row.get(n).replaceFirst("https://[^/]+", ""), java.util.Base64.getMimeDecoder().decode(in.get(n)));
                        }
                    }
                    row.put("registered", "1");
                    return array(new JSONObject().put("status", "Success").put("userid", row.get("id")));
                }
                case "get_seller_details":
                case "getseller": {
                    List<Map<String, String>> shops = server.store.find("grocery_shops", "id", in.getOrDefault("sellerid", ""));
                    return shops.isEmpty() ? noData() : array(shop(shops.get(0)));
                }
                case "get_buyer_details": {
                    List<Map<String, String>> buyers = server.store.find("grocery_buyers", "id", in.getOrDefault("buyerid", ""));
                    // the buyer's page reads the buyer's id as "id"
                    return buyers.isEmpty() ? noData() : array(buyer(buyers.get(0)).put("id", buyers.get(0).get("id")));
                }
                case "getshoptype": {
                    JSONArray out = new JSONArray();
                    for (String[] t : TYPES) {
                        JSONArray items = new JSONArray();
                        for (String[] item : ITEMS) {
                            if (item[1].equals(t[0])) {
                                items.put(new JSONObject().put("id", item[0]).put("typeid", item[1]).put("item_eng", item[2]).put("item_tam", item[3]).put("item_tng", item[4]));
                            }
                        }
                        out.put(new JSONObject().put("typeid", t[0]).put("typename", t[1]).put("city", items.toString()));
                    }
                    return StandInServer.Reply.json(out.toString());
                }
                case "bregister": {
                    List<Map<String, String>> buyers = server.store.find("grocery_buyers", "id", in.getOrDefault("buyerid", ""));
                    List<Map<String, String>> shops = server.store.find("grocery_shops", "id", in.getOrDefault("userid", ""));
                    if (buyers.isEmpty() || shops.isEmpty() || in.getOrDefault("name", "").isEmpty()) {
                        return array(new JSONObject().put("status", "failed"));
                    }
                    Map<String, String> buyer = buyers.get(0);
                    for (String field : BUYER_FIELDS) {
                        buyer.put(field, in.getOrDefault(field, ""));
                    }
                    buyer.put("registered", "1");
                    StringBuilder items = new StringBuilder();
                    for (int i = 0; in.containsKey("order_item_ids[" + i + "]"); i++) {
                        String id = in.get("order_item_ids[" + i + "]");
                        for (String[] item : ITEMS) {
                            if (item[0].equals(id)) {
                                items.append(item[3]).append(" ").append(in.get("order_item_qtys[" + i + "]")).append("; ");
                            }
                        }
                    }
                    if (!in.getOrDefault("other_items", "").isEmpty()) {
                        String[] names = in.get("other_items").split("<@#@>"), qtys = in.getOrDefault("other_qtys", "").split("<@#@>");
                        for (int i = 0; i < names.length; i++) {
                            items.append(names[i]).append(" ").append(i < qtys.length ? qtys[i] : "").append("; ");
                        }
                    }
                    if ("1".equals(in.get("order_type"))) {
                        items.append("photo list; ");
                    }
                    Map<String, String> order = new LinkedHashMap<>();
                    order.put("sid", shops.get(0).get("id"));
                    order.put("bid", buyer.get("id"));
                    order.put("items", items.toString());
                    order.put("order_status", "0");
                    order.put("order_type", in.getOrDefault("order_type", "0"));
                    order.put("photos", (in.getOrDefault("order_img1", "") + " " + in.getOrDefault("order_img2", "")).trim());
                    order.put("cdate", java.time.LocalDate.now().toString());
                    order = server.store.insert("grocery_orders", order);
                    return array(new JSONObject().put("status", "success").put("orderid", order.get("id"))
                            .put("order_link", "https://api.example" + ORDER_PAGE + "?id=" + order.get("id")));
                }
                case "get_spinner_status": {
                    boolean forShop = in.containsKey("sellerid");
                    int total = server.store.find("grocery_orders", forShop ? "sid" : "bid", forShop ? in.get("sellerid") : in.getOrDefault("buyerid", "")).size();
                    JSONArray out = new JSONArray();
                    for (String[] s : STATUSES) {
                        out.put(new JSONObject().put("id", s[0]).put("status", s[1]).put("color", s[2]).put("total_orders", String.valueOf(total)));
                    }
                    return StandInServer.Reply.json(out.toString());
                }
                case "get_buyer_orders":
                    return orders(server, in, false);
                case "get_seller_orders":
                    return orders(server, in, true);
                case "order_confirm_add": {
                    List<Map<String, String>> orders = server.store.find("grocery_orders", "id", in.getOrDefault("orderid", ""));
                    if (orders.isEmpty() || !"1".equals(in.get("value")) && !"2".equals(in.get("value"))) {
                        return StandInServer.Reply.text("failed");
                    }
                    orders.get(0).put("order_status", in.get("value"));
                    return StandInServer.Reply.text("sucess");
                }
                case "get_active": {
                    // the shop's switch: active "1" turns it off (is_show 1), "0" on, in the words the owner's page (ShopDetailFragment) reads
                    List<Map<String, String>> shops = server.store.find("grocery_shops", "id", in.getOrDefault("buyer_id", ""));
                    if (shops.isEmpty() || !in.getOrDefault("active", "").matches("[01]")) {
                        return array(new JSONObject().put("status", "failed"));
                    }
                    shops.get(0).put("is_show", in.get("active"));
                    return array(new JSONObject().put("status", in.get("active").equals("1") ? "Buyer Deactivated Successfully" : "Buyer Actived Successfully"));
                }
                case "payment_history": {
                    // the shop's payments (grocery_payments: sid, plan_name, payment_start_date, payment_end_date, validity,
                    // paid_amt, invoice_url), five a page from "limit"; none come here, as payments stay unpaid
                    List<Map<String, String>> paid = server.store.find("grocery_payments", "sid", in.getOrDefault("sellerid", ""));
                    int from = in.getOrDefault("limit", "0").matches("\\d+") ? Integer.parseInt(in.getOrDefault("limit", "0")) : 0;
                    JSONArray out = new JSONArray();
                    for (int i = from; i < Math.min(paid.size(), from + 5); i++) {
                        out.put(new JSONObject(paid.get(i)).put("status", "success"));
                    }
                    return out.length() == 0 ? noData() : StandInServer.Reply.json(out.toString());
                }
                case "feedbackmaster":
                    return array(new JSONObject().put("status", "success").put("id", "1").put("options", "தவறான தகவல்"),
                            new JSONObject().put("status", "success").put("id", "2").put("options", "கடை மூடப்பட்டுள்ளது"));
                case "insert_feedback": {
                    server.store.insert("grocery_feedback", Map.of("sellerid", in.getOrDefault("sellerid", ""), "fid", in.getOrDefault("fid", ""), "reason", in.getOrDefault("reason", "")));
                    return array(new JSONObject().put("status", "success"));
                }
                default:
                    break;
            }
            return noData();
        });
    }
}
