/*
 * Answers the shop app's calls from in-memory store tables. Each post to api/diya_api.php first
 * runs shipLists and then api(), which looks up the caller by the posted mobile number and
 * switches on "action". The product, products, counts, user and cart helpers build the JSON rows,
 * and most failed or empty calls answer with one row whose status is "failed". The COD page and
 * the UPI order both number new orders as "DIYA" plus the order count plus 1001. Neither of those
 * two routes runs shipLists.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The Diya shop's API: forms posted to api/diya_api.php (the "action" field names the call) and
 * the UPI order to payment/upi_order.php. Kept in the store: products (diya_products: id, title,
 * cat_id, proAmt, totalAmt, discountPercentage, image, discription, subtags), categories
 * (diya_categories: id, category), banners (diya_banners: imageUrl, link), languages
 * (diya_languages: id, lname, l_letter), states (diya_states: id, english), and what the app
 * posts: users by mobile number with the code last issued (diya_users), their addresses
 * (diya_addresses), cart (diya_cart), wishlist (diya_wishlist) and orders (diya_orders). A user
 * with no address is a "New User". Orders wait for payment: the UPI stand-in pays nothing. The
 * shop's published lists (categories, products, banners, languages, states and the help line
 * diya_contact) ship as plain data, filled only where the table is empty; each shipped product's
 * picture and the banner are served at their addresses as plain pictures (products orange, the
 * banner blue).
 */
public class DiyaRoutes implements StandInServer.Routes {
    static final java.util.Random RANDOM = new java.util.Random();
    static final String CALLBACK = "https://shop.example/payment/upi_response.php";

    static final String[][] PRODUCTS = {
            {"1", "Brass diya", "1", "300", "270", "10", "Five-faced brass lamp for the pooja room", "lamp brass"},
            {"2", "Clay diya set of 12", "1", "120", "100", "16", "Hand-made clay lamps", "lamp clay deepam"},
            {"3", "Camphor 100 g", "2", "80", "80", "0", "Pure camphor for aarti", "pooja camphor"}};
    static final String[][] STATES = {{"31", "Tamil Nadu"}, {"32", "Puducherry"}, {"33", "Kerala"}, {"34", "Karnataka"}};

    static synchronized void shipLists(StandInServer server) {
        if (server.store.table("diya_categories").isEmpty()) {
            server.store.insert("diya_categories", Map.of("id", "1", "category", "Diyas"));
            server.store.insert("diya_categories", Map.of("id", "2", "category", "Pooja items"));
        }
        if (server.store.table("diya_products").isEmpty()) {
            for (String[] p : PRODUCTS) {
                server.store.insert("diya_products", Map.of("id", p[0], "title", p[1], "cat_id", p[2], "proAmt", p[3], "totalAmt", p[4],
                        "discountPercentage", p[5], "discription", p[6], "subtags", p[7], "image", "https://shop.example/img/product" + p[0] + ".png"));
            }
        }
        if (server.store.table("diya_banners").isEmpty()) {
            server.store.insert("diya_banners", Map.of("imageUrl", "https://shop.example/img/banner1.png",
                    "link", "https://store.example/single-product.php?pro_id=1"));
        }
        if (server.store.table("diya_languages").isEmpty()) {
            server.store.insert("diya_languages", Map.of("id", "1", "lname", "English", "l_letter", "A"));
            server.store.insert("diya_languages", Map.of("id", "2", "lname", "தமிழ்", "l_letter", "அ"));
        }
        if (server.store.table("diya_states").isEmpty()) {
            for (String[] st : STATES) {
                server.store.insert("diya_states", Map.of("id", st[0], "english", st[1]));
            }
        }
        if (server.store.table("diya_contact").isEmpty()) {
            server.store.insert("diya_contact", Map.of("contact", "Any queries? Call 9000000001 (10 am to 6 pm)"));
        }
    }

    @Override
    public void register(StandInServer server) {
        server.route("/api/diya_api.php", request -> {
            shipLists(server);
            return StandInServer.Reply.json(api(server, request).toString());
        });
        server.route("/payment/upi_order.php", request -> StandInServer.Reply.json(order(server, request).toString()));
        server.route("/cod_response.php", request -> cod(server, request));
        for (String[] p : PRODUCTS) {
            server.route("/img/product" + p[0] + ".png", request -> new StandInServer.Reply(200, "image/jpeg", CalendarRoutes.picture(0xE65100)));
        }
        server.route("/img/banner1.png", request -> new StandInServer.Reply(200, "image/jpeg", CalendarRoutes.picture(0x1565C0)));
    }

    static Map<String, String> one(StandInServer server, String table, String field, String value) throws Exception {
        List<Map<String, String>> rows = server.store.find(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static JSONArray failed() throws Exception {
        return new JSONArray().put(new JSONObject().put("status", "failed"));
    }

    static boolean in(StandInServer server, String table, String mobile, String proId) throws Exception {
        for (Map<String, String> row : server.store.find(table, "mobileno", mobile)) {
            if (proId.equals(row.get("pro_id"))) {
                return true;
            }
        }
        return false;
    }

    static JSONObject product(StandInServer server, Map<String, String> p, String mobile) throws Exception {
        JSONObject o = new JSONObject();
        for (String f : new String[]{"id", "title", "proAmt", "totalAmt", "discountPercentage", "image", "discription", "subtags"}) {
            o.put(f, p.getOrDefault(f, ""));
        }
        java.math.BigDecimal pro = new java.math.BigDecimal(p.getOrDefault("proAmt", "0")), total = new java.math.BigDecimal(p.getOrDefault("totalAmt", "0"));
        o.put("discountAmt", pro.subtract(total).toPlainString()).put("qty", "1").put("weight", "").put("shippingAmt", "0").put("shippingCharges", "0");
        Map<String, String> cart = null;
        for (Map<String, String> row : server.store.find("diya_cart", "mobileno", mobile)) {
            if (p.get("id").equals(row.get("pro_id"))) {
                cart = row;
            }
        }
        o.put("card_id", cart == null ? "" : cart.get("id")).put("cart_list_in", cart == null ? "0" : "1");
        o.put("wishlist_in", in(server, "diya_wishlist", mobile, p.get("id")) ? "1" : "0");
        return o.put("status", "Success");
    }

    static JSONArray products(StandInServer server, List<Map<String, String>> list, String mobile, String limit) throws Exception {
        int from = limit.isEmpty() ? 0 : Integer.parseInt(limit);
        JSONArray out = new JSONArray();
        for (int i = from; i < list.size() && i < from + 10; i++) {
            out.put(product(server, list.get(i), mobile));
        }
        return out.length() == 0 ? failed() : out;
    }

    static JSONObject counts(StandInServer server, String mobile) throws Exception {
        return new JSONObject().put("status", "Success")
                .put("cartItem", String.valueOf(server.store.find("diya_cart", "mobileno", mobile).size()))
                .put("wislistItem", String.valueOf(server.store.find("diya_wishlist", "mobileno", mobile).size()));
    }

    /** The signed-in user and the primary address; a user without an address is a "New User". */
    static JSONObject user(StandInServer server, Map<String, String> u) throws Exception {
        JSONObject o = new JSONObject().put("user_id", u == null ? "" : u.get("user_id"))
                .put("loginMobile", u == null ? "" : u.get("mobileno")).put("user_status", "New User");
        for (String f : new String[]{"id", "name", "mobile", "email", "address", "pincode", "state_id", "state_name"}) {
            o.put(f, "");
        }
        if (u != null) {
            for (Map<String, String> a : server.store.find("diya_addresses", "user_id", u.get("user_id"))) {
                if ("1".equals(a.get("primary"))) {
                    Map<String, String> state = one(server, "diya_states", "id", a.getOrDefault("state", ""));
                    o.put("id", a.get("id")).put("name", a.get("name")).put("mobile", a.get("mobile")).put("email", a.get("email"))
                            .put("address", a.get("address")).put("pincode", a.get("pincode")).put("state_id", a.get("state"))
                            .put("state_name", state == null ? "" : state.get("english")).put("user_status", "Existing User");
                }
            }
        }
        return o;
    }

    static List<Map<String, String>> ofCategory(StandInServer server, String cat) throws Exception {
        return cat.isEmpty() ? server.store.table("diya_products") : server.store.find("diya_products", "cat_id", cat);
    }

    static JSONArray api(StandInServer server, StandInServer.Request r) throws Exception {
        String mobile = r.param("mobileno");
        Map<String, String> u = one(server, "diya_users", "mobileno", mobile);
        switch (r.param("action")) {
            case "home": {
                JSONArray slides = new JSONArray(), cats = new JSONArray();
                for (Map<String, String> b : server.store.table("diya_banners")) {
                    slides.put(new JSONObject().put("imageUrl", b.get("imageUrl")).put("link", b.getOrDefault("link", "")));
                }
                for (Map<String, String> c : server.store.table("diya_categories")) {
                    cats.put(new JSONObject().put("id", c.get("id")).put("category", c.get("category")));
                }
                return new JSONArray().put(new JSONObject().put("slidar", slides).put("category", cats)
                        .put("userDetails", new JSONArray().put(user(server, u)))
                        .put("cartWishlist", new JSONArray().put(counts(server, mobile)))
                        .put("otherDetails", new JSONArray().put(new JSONObject().put("contact", server.store.table("diya_contact").get(0).get("contact")))));
            }
            case "get_lang": {
                JSONArray out = new JSONArray();
                for (Map<String, String> l : server.store.table("diya_languages")) {
                    out.put(new JSONObject(l).put("status", "Success"));
                }
                return out.length() == 0 ? failed() : out;
            }
            case "get_product":
                return products(server, ofCategory(server, r.param("cat_id")), mobile, r.param("limit"));
            case "get_search_key": {
                List<Map<String, String>> found = new ArrayList<>();
                String key = r.param("search_key").trim().toLowerCase();
                for (Map<String, String> p : server.store.table("diya_products")) {
                    if (!key.isEmpty() && (p.get("title") + " " + p.getOrDefault("subtags", "")).toLowerCase().contains(key)) {
                        found.add(p);
                    }
                }
                return products(server, found, mobile, r.param("limit"));
            }
            case "get_product_wishlist": {
                List<String> ids = new ArrayList<>(Arrays.asList(r.param("pro_id").split(",")));
                for (Map<String, String> w : server.store.find("diya_wishlist", "mobileno", mobile)) {
                    ids.add(w.get("pro_id"));
                }
                List<Map<String, String>> found = new ArrayList<>();
                for (Map<String, String> p : server.store.table("diya_products")) {
                    if (ids.contains(p.get("id"))) {
                        found.add(p);
                    }
                }
                return products(server, found, mobile, "");
            }
            case "get_single_product": {
                Map<String, String> p = one(server, "diya_products", "id", r.param("pro_id"));
                if (p == null) {
                    return failed();
                }
                JSONObject o = product(server, p, mobile);
                return new JSONArray().put(o.put("cartListIn", o.get("cart_list_in")).put("wishlistIn", o.get("wishlist_in"))
                        .put("video_url", p.getOrDefault("video_url", "")).put("deep_link", "https://store.example/single-product.php?pro_id=" + p.get("id")));
            }
            case "add_wishlist":
                if (!in(server, "diya_wishlist", mobile, r.param("pro_id"))) {
                    server.store.insert("diya_wishlist", Map.of("mobileno", mobile, "pro_id", r.param("pro_id")));
                }
                return new JSONArray().put(counts(server, mobile));
            case "remove_favorite":
                server.store.table("diya_wishlist").removeIf(w -> mobile.equals(w.get("mobileno")) && r.param("pro_id").equals(w.get("pro_id")));
                return new JSONArray().put(counts(server, mobile));
            case "add_card":
                addToCart(server, mobile, r.param("pro_id"), r.param("qty"));
                return new JSONArray().put(counts(server, mobile));
            case "remove_card":
                server.store.table("diya_cart").removeIf(c -> mobile.equals(c.get("mobileno")) && r.param("cart_id").equals(c.get("id")));
                return new JSONArray().put(counts(server, mobile));
            case "get_card_list":
                return new JSONArray().put(cart(server, mobile));
            case "check_user": {
                if (!mobile.matches("[0-9]{10}")) {
                    return failed();
                }
                if (u == null) {
                    u = server.store.insert("diya_users", Map.of("mobileno", mobile,
                            "user_id", String.valueOf(server.store.table("diya_users").size() + 1)));
                }
                u.put("otp", String.format("%04d", RANDOM.nextInt(10000)));
                return new JSONArray().put(new JSONObject().put("status", "Success").put("mobile", mobile).put("user_id", u.get("user_id")).put("otp", ""));
            }
            case "check_otp": {
                if (u == null || u.get("otp") == null || !u.get("otp").equals(r.param("otp"))) {
                    return new JSONArray().put(new JSONObject().put("status", "wrong").put("userDtails", new JSONArray()));
                }
                u.remove("otp");
                for (String id : r.param("wishlist_id").split(",")) {
                    if (!id.trim().isEmpty() && !in(server, "diya_wishlist", mobile, id.trim())) {
                        server.store.insert("diya_wishlist", Map.of("mobileno", mobile, "pro_id", id.trim()));
                    }
                }
                if (!r.param("cart_id").trim().isEmpty()) {
                    addToCart(server, mobile, r.param("cart_id").trim(), r.param("qty"));
                }
                return new JSONArray().put(new JSONObject().put("status", "correct").put("userDtails", new JSONArray().put(user(server, u))));
            }
            case "get_state": {
                JSONArray out = new JSONArray();
                for (Map<String, String> s : server.store.table("diya_states")) {
                    out.put(new JSONObject().put("id", s.get("id")).put("english", s.get("english")).put("status", "Success"));
                }
                return out.length() == 0 ? failed() : out;
            }
            case "add_address": {
                Map<String, String> owner = one(server, "diya_users", "user_id", r.param("user_id"));
                if (owner == null) {
                    return failed();
                }
                Map<String, String> a = r.param("edit_id").isEmpty() ? null : one(server, "diya_addresses", "id", r.param("edit_id"));
                if (a == null) {
                    a = server.store.insert("diya_addresses", Map.of("user_id", r.param("user_id")));
                }
                for (String f : new String[]{"name", "mobile", "email", "address", "pincode", "state"}) {
                    a.put(f, r.param(f));
                }
                if ("1".equals(r.param("primary"))) {
                    primary(server, r.param("user_id"), a.get("id"));
                }
                return new JSONArray().put(user(server, owner));
            }
            case "delete_address": {
                Map<String, String> a = one(server, "diya_addresses", "id", r.param("address_id"));
                server.store.table("diya_addresses").removeIf(x -> r.param("address_id").equals(x.get("id")));
                return new JSONArray().put(user(server, a == null ? null : one(server, "diya_users", "user_id", a.get("user_id"))));
            }
            case "primary_change":
                primary(server, r.param("user_id"), r.param("address_id"));
                return new JSONArray().put(user(server, one(server, "diya_users", "user_id", r.param("user_id"))));
            case "my_account": {
                JSONArray list = new JSONArray();
                Map<String, String> owner = one(server, "diya_users", "user_id", r.param("user_id"));
                for (Map<String, String> a : server.store.find("diya_addresses", "user_id", r.param("user_id"))) {
                    Map<String, String> state = one(server, "diya_states", "id", a.getOrDefault("state", ""));
                    list.put(new JSONObject().put("status", "success").put("id", a.get("id")).put("user_id", a.get("user_id"))
                            .put("name", a.get("name")).put("mobile", a.get("mobile")).put("loginMobile", owner == null ? "" : owner.get("mobileno"))
                            .put("email", a.get("email")).put("address", a.get("address")).put("pincode", a.get("pincode"))
                            .put("state_id", a.get("state")).put("state_name", state == null ? "" : state.get("english"))
                            .put("isPrimary", a.getOrDefault("primary", "0")));
                }
                return new JSONArray().put(new JSONObject().put("addressDetails", list.length() == 0 ? failed() : list)
                        .put("cartWishlist", new JSONArray().put(counts(server, owner == null ? "" : owner.get("mobileno")))));
            }
            case "my_orders": {
                JSONArray out = new JSONArray();
                for (Map<String, String> o : server.store.find("diya_orders", "user_id", r.param("user_id"))) {
                    out.put(new JSONObject().put("status", "Success").put("orderId", o.get("order_id")).put("orderDate", o.get("date"))
                            .put("orderTime", o.get("time")).put("productStatus", o.get("payment")).put("isDispatch", "0")
                            .put("trackId", "").put("trackUrl", "").put("invoice", ""));
                }
                return out.length() == 0 ? failed() : out;
            }
            case "orders_details": {
                Map<String, String> o = one(server, "diya_orders", "order_id", r.param("order_id"));
                if (o == null) {
                    return failed();
                }
                JSONArray items = new JSONArray();
                String[] ids = o.get("pro_ids").split(","), qtys = o.get("qtys").split(",");
                int count = 0;
                for (int i = 0; i < ids.length; i++) {
                    Map<String, String> p = one(server, "diya_products", "id", ids[i]);
                    if (p != null) {
                        items.put(new JSONObject().put("proId", ids[i]).put("productName", p.get("title")).put("productImage", p.getOrDefault("image", ""))
                                .put("productAmt", p.get("totalAmt")).put("productQty", qtys[i]));
                        count += Integer.parseInt(qtys[i]);
                    }
                }
                Map<String, String> state = one(server, "diya_states", "id", o.get("state"));
                return new JSONArray().put(new JSONObject().put("status", "Success").put("orderId", o.get("order_id"))
                        .put("orderDate", o.get("date")).put("orderTime", o.get("time")).put("productStatus", o.get("payment")).put("invoice", "")
                        .put("productDetails", items)
                        .put("trackDetails", new JSONArray().put(new JSONObject().put("title", "Order placed").put("status", o.get("payment"))
                                .put("orderDateTime", o.get("date") + " " + o.get("time")).put("isDispatch", "0").put("trackUrl", "")))
                        .put("paymentDetails", new JSONArray().put(new JSONObject().put("totalCart", String.valueOf(ids.length))
                                .put("totalQty", String.valueOf(count)).put("proAmt", o.get("total")).put("shippingChages", "0").put("totalAmt", o.get("total"))))
                        .put("userDetails", new JSONArray().put(new JSONObject().put("name", o.get("name")).put("address", o.get("address"))
                                .put("mobile", o.get("mobile")).put("stateName", state == null ? "" : state.get("english")))));
            }
            default:
                return failed();
        }
    }

    static void addToCart(StandInServer server, String mobile, String proId, String qty) throws Exception {
        for (Map<String, String> c : server.store.find("diya_cart", "mobileno", mobile)) {
            if (proId.equals(c.get("pro_id"))) {
                c.put("qty", qty);
                return;
            }
        }
        server.store.insert("diya_cart", Map.of("mobileno", mobile, "pro_id", proId, "qty", qty.isEmpty() ? "1" : qty,
                "id", String.valueOf(Math.max(100, server.store.nextId("diya_cart", "id")))));
    }

    static void primary(StandInServer server, String userId, String addressId) throws Exception {
        for (Map<String, String> a : server.store.find("diya_addresses", "user_id", userId)) {
            a.put("primary", addressId.equals(a.get("id")) ? "1" : "0");
        }
    }

    static JSONObject cart(StandInServer server, String mobile) throws Exception {
        JSONArray rows = new JSONArray();
        int qty = 0, pro = 0, total = 0;
        for (Map<String, String> c : server.store.find("diya_cart", "mobileno", mobile)) {
            Map<String, String> p = one(server, "diya_products", "id", c.get("pro_id"));
            if (p == null) {
                continue;
            }
            int q = Integer.parseInt(c.get("qty"));
            qty += q;
            pro += q * Integer.parseInt(p.get("proAmt"));
            total += q * Integer.parseInt(p.get("totalAmt"));
            rows.put(new JSONObject().put("status", "Success").put("cartId", c.get("id")).put("id", p.get("id")).put("title", p.get("title"))
                    .put("image", p.getOrDefault("image", "")).put("proAmt", p.get("proAmt")).put("totalAmt", p.get("totalAmt"))
                    .put("discountPercentage", p.getOrDefault("discountPercentage", "0")).put("qty", c.get("qty")));
        }
        return new JSONObject().put("cartDetails", rows.length() == 0 ? failed() : rows)
                .put("itemDetails", new JSONArray().put(new JSONObject().put("totalCart", String.valueOf(rows.length()))
                        .put("totalQty", String.valueOf(qty)).put("proAmt", String.valueOf(pro)).put("shippingChages", "0")
                        .put("totalAmt", String.valueOf(total))));
    }

    /**
     * Cash on delivery (the page that the COD screen posts its form to): the posted cart rows
     * become an order paid on delivery and leave the cart; the page answers with the order number,
     * or asks to try again when the user or the items are unknown.
     */
    static StandInServer.Reply cod(StandInServer server, StandInServer.Request r) throws Exception {
        String page;
        if (one(server, "diya_users", "user_id", r.param("user_id")) == null || r.param("pro_id[]").isEmpty()) {
            page = "<p>Order failed</p><button onclick=\"Android.showToast('try_again')\">Try again</button>";
        } else {
            String id = "DIYA" + (server.store.table("diya_orders").size() + 1001);
            java.time.LocalDateTime now = java.time.LocalDateTime.now();
            server.store.insert("diya_orders", Map.ofEntries(Map.entry("order_id", id), Map.entry("user_id", r.param("user_id")),
                    Map.entry("pro_ids", r.param("pro_id[]")), Map.entry("qtys", r.param("total_qty[]")), Map.entry("total", r.param("total_amt")),
                    Map.entry("name", r.param("name")), Map.entry("address", r.param("address")), Map.entry("mobile", r.param("mobile")),
                    Map.entry("state", r.param("state")), Map.entry("payment", "Cash on delivery"),
                    Map.entry("date", now.toLocalDate().toString()), Map.entry("time", now.toLocalTime().withNano(0).toString())));
            List<String> carts = Arrays.asList(r.param("card_id[]").split(","));
            server.store.table("diya_cart").removeIf(c -> carts.contains(c.get("id")));
            page = "<p>Order " + id + " placed</p><button onclick=\"Android.showToast('my_order')\">My orders</button>";
        }
        return new StandInServer.Reply(200, "text/html; charset=utf-8",
                ("<html><body>" + page + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** An order for the posted cart rows, waiting for its payment. */
    static JSONArray order(StandInServer server, StandInServer.Request r) throws Exception {
        if (one(server, "diya_users", "user_id", r.param("user_id")) == null || r.param("pro_id[]").isEmpty()) {
            return new JSONArray().put(new JSONObject().put("ORDERID", "").put("TXNAMOUNT", "").put("CALLBACKURL", ""));
        }
        String id = "DIYA" + (server.store.table("diya_orders").size() + 1001);
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        server.store.insert("diya_orders", Map.ofEntries(Map.entry("order_id", id), Map.entry("user_id", r.param("user_id")),
                Map.entry("pro_ids", r.param("pro_id[]")), Map.entry("qtys", r.param("total_qty[]")), Map.entry("total", r.param("total_amt")),
                Map.entry("name", r.param("name")), Map.entry("address", r.param("address")), Map.entry("mobile", r.param("mobile")),
                Map.entry("state", r.param("state")), Map.entry("payment", "Payment pending"),
                Map.entry("date", now.toLocalDate().toString()), Map.entry("time", now.toLocalTime().withNano(0).toString())));
        return new JSONArray().put(new JSONObject().put("ORDERID", id).put("TXNAMOUNT", r.param("total_amt")).put("CALLBACKURL", CALLBACK));
    }
}
