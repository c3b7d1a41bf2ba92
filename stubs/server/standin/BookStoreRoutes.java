/*
 * The three JSON routes first fill any empty published table through shipLists, then home, single
 * or data answers from the shared store. Some data actions reuse others by parsing their JSON
 * replies: register and checkOut go through get_profile, and invoice goes through get_orders. A
 * line's price is the book's discount_am times the row's qty. A one-book purchase is kept in
 * bbs_single, and while it is there cod_order_confirm orders it instead of the cart, then removes
 * the ordered rows. An order id is the stored id with a "BK" prefix, which invoice strips to find
 * the order.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The book store's API (JSON posted to apkdata/home.php, grid_single.php and data.php). Kept in
 * the store: books (bbs_books: bookid, title, book_amount, discount_am, author_name, ...), the
 * home page's sections (bbs_sections: type, title, typeid, books as comma-separated ids), and each
 * readers (bbs_readers: mobilenumber, firstname, ...; the code last issued to sign in), their
 * addresses (bbs_address: id, addressline1, district, state, pincode), cart (bbs_cart), wishlist
 * (bbs_wishlist) and orders (bbs_orders); delivery charges, if any, are bbs_charges (online_ship, cod_ship); the drawer's pages are bbs_menu (tid, title, link). A book's link is
 * https://books.example/apkdata/book.php?bookid=ID&single; an order's invoice is a plain page at
 * {@link #INVOICE_LINK}, built from the order as its reader's get_orders answers it. Each shipped book has a cover, and the
 * first its sample pages, as plain pictures served at the addresses they ship with (one colour each,
 * {@link #COVERS}, {@link #SAMPLES}). The store's published lists (books,
 * categories, the home's section, the drawer's pages, the states with their districts bbs_districts
 * and the office numbers bbs_contact) ship as plain data, filled only where the table is empty.
 */
public class BookStoreRoutes implements StandInServer.Routes {
    static final String BOOK_LINK = "https://books.example/apkdata/book.php?bookid=";
    static final java.util.Random RANDOM = new java.util.Random();

    static final String[][] BOOKS = {
            {"1", "Thirukkural", "Thiruvalluvar", "150", "120", "1"},
            {"2", "Ponniyin Selvan", "Kalki", "500", "450", "2"},
            {"3", "Silappathikaram", "Ilango Adigal", "200", "180", "1"}};
    static final String PICTURES = "https://books.example/apkdata/images/";
    static final String INVOICE_LINK = "https://books.example/apkdata/invoice.php?order_id=";
    /** The shipped books' covers (by their order in BOOKS) and the first book's sample pages: one plain colour each. */
    static final int[] COVERS = {0xC62828, 0x2E7D32, 0x1565C0};
    static final int[] SAMPLES = {0xF9A825, 0x6A1B9A};
    static final String[][] CATEGORIES = {{"1", "Classics"}, {"2", "Novels"}};
    static final String[][] DISTRICTS = {{"1", "Chennai"}, {"2", "Coimbatore"}, {"3", "Madurai"}, {"4", "Tiruchirappalli"}};

    static synchronized void shipLists(StandInServer server) {
        if (server.store.table("bbs_books").isEmpty()) {
            for (String[] b : BOOKS) {
                int off = 100 - Integer.parseInt(b[4]) * 100 / Integer.parseInt(b[3]);
                server.store.insert("bbs_books", Map.of("bookid", b[0], "title", b[1], "author_name", b[2], "book_amount", b[3],
                        "discount_am", b[4], "discount_per", String.valueOf(off), "category", b[5], "publisher_name", "Brinoria Books",
                        "thumbnail_image", PICTURES + "cover" + b[0] + ".jpg",
                        "sample_images", b == BOOKS[0] ? PICTURES + "sample1_1.jpg," + PICTURES + "sample1_2.jpg" : ""));
            }
        }
        if (server.store.table("bbs_categories").isEmpty()) {
            for (String[] c : CATEGORIES) {
                server.store.insert("bbs_categories", Map.of("id", c[0], "cname", c[1], "parent", "0"));
            }
        }
        if (server.store.table("bbs_sections").isEmpty()) {
            server.store.insert("bbs_sections", Map.of("type", "module", "title", "New arrivals", "books", "1,2,3",
                    "app_url", "https://books.example/apkdata/books.php?books=1,2,3&grid"));
        }
        if (server.store.table("bbs_menu").isEmpty()) {
            server.store.insert("bbs_menu", Map.of("tid", "1", "title", "About us", "link", "https://books.example/about"));
        }
        if (server.store.table("bbs_districts").isEmpty()) {
            for (String[] d : DISTRICTS) {
                server.store.insert("bbs_districts", Map.of("id", d[0], "district", d[1], "state_id", "33", "state", "Tamil Nadu"));
            }
        }
        if (server.store.table("bbs_contact").isEmpty()) {
            server.store.insert("bbs_contact", Map.of("contact", "9000000001#@#9000000002"));
        }
    }

    @Override
    public void register(StandInServer server) {
        server.route("/apkdata/home.php", request -> {
            shipLists(server);
            return home(server, new JSONObject(request.text()));
        });
        server.route("/apkdata/grid_single.php", request -> {
            shipLists(server);
            return single(server, new JSONObject(request.text()));
        });
        server.route("/apkdata/data.php", request -> {
            shipLists(server);
            return data(server, new JSONObject(request.text()));
        });
        server.route("/apkdata/invoice.php", request -> invoice(server, request.param("order_id")));
        for (int i = 0; i < BOOKS.length; i++) {
            int rgb = COVERS[i];
            server.route("/apkdata/images/cover" + BOOKS[i][0] + ".jpg", request -> new StandInServer.Reply(200, "image/jpeg", CalendarRoutes.picture(rgb)));
        }
        for (int i = 0; i < SAMPLES.length; i++) {
            int rgb = SAMPLES[i];
            server.route("/apkdata/images/sample1_" + (i + 1) + ".jpg", request -> new StandInServer.Reply(200, "image/jpeg", CalendarRoutes.picture(rgb)));
        }
    }

    /** The order's invoice page: its id, date, books with quantity and price, total, the reader's name and address. */
    static StandInServer.Reply invoice(StandInServer server, String orderId) throws Exception {
        for (Map<String, String> o : server.store.find("bbs_orders", "id", orderId.replaceFirst("^BK", ""))) {
            JSONArray orders = new JSONArray(new String(data(server, new JSONObject().put("action", "get_orders").put("user_id", o.get("user_id"))).body,
                    java.nio.charset.StandardCharsets.UTF_8));
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (!orderId.equals(order.getString("order_id"))) {
                    continue;
                }
                StringBuilder html = new StringBuilder("<h3>Invoice " + orderId + "</h3><p>Date: " + order.getString("order_at") + "</p>"
                        + "<table border=\"1\"><tr><th>Book</th><th>Quantity</th><th>Price</th></tr>");
                JSONArray items = order.getJSONArray("order_details");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    html.append("<tr><td>").append(item.getString("title")).append("</td><td>").append(item.getString("quantity"))
                            .append("</td><td>\u20B9 ").append(item.getString("price")).append("</td></tr>");
                }
                return WebPagesRoutes.page("Invoice " + orderId, html.append("</table><p>Total: \u20B9 ").append(order.getString("amounttopay"))
                        .append("</p><p>").append(order.getString("name")).append("<br>").append(order.getString("addressDetails")).append("</p>").toString());
            }
        }
        return StandInServer.Reply.notFound();
    }

    /** The reader's cart: its totals and count, as the cart's actions answer. */
    static JSONObject cartTotals(StandInServer server, String userId) throws Exception {
        int total = 0, qty = 0;
        for (Map<String, String> c : server.store.find("bbs_cart", "user_id", userId)) {
            for (Map<String, String> b : server.store.find("bbs_books", "bookid", c.get("bookid"))) {
                total += Integer.parseInt(b.getOrDefault("discount_am", "0")) * Integer.parseInt(c.get("qty"));
                qty += Integer.parseInt(c.get("qty"));
            }
        }
        return new JSONObject().put("status", "success").put("total_price", String.valueOf(total))
                .put("total_qty", String.valueOf(qty)).put("cart_count", cartCount(server, userId));
    }

    /** The check-out page for these cart rows (bookid, qty): the reader, addresses and both ways to pay, unpaid. */
    static StandInServer.Reply checkOut(StandInServer server, String userId, List<Map<String, String>> items) throws Exception {
        int total = 0;
        for (Map<String, String> c : items) {
            Map<String, String> b = server.store.find("bbs_books", "bookid", c.get("bookid")).get(0);
            total += Integer.parseInt(b.getOrDefault("discount_am", "0")) * Integer.parseInt(c.get("qty"));
        }
        Map<String, String> charges = server.store.table("bbs_charges").isEmpty() ? Map.of() : server.store.table("bbs_charges").get(0);
        int onlineShip = Integer.parseInt(charges.getOrDefault("online_ship", "0"));
        int codShip = Integer.parseInt(charges.getOrDefault("cod_ship", "0"));
        JSONObject reader = new JSONArray(new String(data(server, new JSONObject().put("action", "get_profile").put("user_id", userId)).body,
                java.nio.charset.StandardCharsets.UTF_8)).getJSONObject(0);
        return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", "success")
                .put("profile", reader.opt("profile")).put("address", reader.opt("address"))
                .put("onlinepayment", new JSONArray().put(new JSONObject().put("total", String.valueOf(total))
                        .put("ship", String.valueOf(onlineShip)).put("net_amount", String.valueOf(total + onlineShip))
                        .put("paylink", "https://books.example/apkdata/pgRedirect_site.php?user_id=" + userId)))
                .put("cashondelivery", new JSONArray().put(new JSONObject().put("total", String.valueOf(total))
                        .put("ship", String.valueOf(codShip)).put("net_amount", String.valueOf(total + codShip))))).toString());
    }

    static String cartCount(StandInServer server, String userId) {
        return String.valueOf(server.store.find("bbs_cart", "user_id", userId).size());
    }

    static boolean has(StandInServer server, String table, String userId, String bookId) {
        for (Map<String, String> row : server.store.find(table, "user_id", userId)) {
            if (bookId.equals(row.get("bookid"))) {
                return true;
            }
        }
        return false;
    }

    static JSONObject book(StandInServer server, Map<String, String> b, String userId) throws Exception {
        JSONObject o = new JSONObject();
        for (Map.Entry<String, String> e : b.entrySet()) {
            o.put(e.getKey(), e.getValue());
        }
        for (String f : new String[]{"book_amount", "discount_am", "discount_per", "consider_stock", "qnty_consider",
                "show_only_combo", "weight", "pages", "width", "height", "thickness", "first_publishedyear"}) {
            o.put(f, b.getOrDefault(f, "0"));
        }
        for (String f : new String[]{"thumbnail_image", "sample_images", "publisher_name", "author_name", "edition",
                "conatct", "description"}) {
            o.put(f, b.getOrDefault(f, ""));
        }
        o.put("stock", b.getOrDefault("stock", "in"));
        o.put("app_url", BOOK_LINK + b.get("bookid") + "&single");
        o.put("wishlist", has(server, "bbs_wishlist", userId, b.get("bookid")) ? "1" : "0");
        o.put("in_cart", has(server, "bbs_cart", userId, b.get("bookid")) ? "1" : "0");
        return o;
    }

    /** The home page from the section after last_id on, then the side menu and the cart count. */
    static StandInServer.Reply home(StandInServer server, JSONObject request) throws Exception {
        String userId = request.optString("user_id");
        int from = Integer.parseInt(request.optString("last_id", "0"));
        List<Map<String, String>> sections = server.store.table("bbs_sections");
        if (from >= sections.size()) {
            return StandInServer.Reply.json("[{\"status\":\"nodata\"}]");
        }
        JSONArray out = new JSONArray();
        for (int i = from; i < sections.size(); i++) {
            Map<String, String> s = sections.get(i);
            JSONArray content = new JSONArray();
            for (String id : s.getOrDefault("books", "").split(",")) {
                for (Map<String, String> b : server.store.find("bbs_books", "bookid", id.trim())) {
                    content.put(book(server, b, userId));
                }
            }
            out.put(new JSONObject().put("type", s.get("type")).put("title", s.getOrDefault("title", ""))
                    .put("typeid", s.getOrDefault("typeid", "")).put("app_url", s.getOrDefault("app_url", ""))
                    .put("offer_img", s.getOrDefault("offer_img", "")).put("content", content.toString())
                    .put("lastid", String.valueOf(i + 1)));
        }
        JSONArray menu = new JSONArray();
        for (Map<String, String> m : server.store.table("bbs_menu")) {
            menu.put(new JSONObject().put("tid", m.get("tid")).put("title", m.get("title")).put("link", m.get("link")));
        }
        out.put(new JSONObject().put("side_menu", menu));
        out.put(new JSONObject().put("cart_count", cartCount(server, userId)));
        return StandInServer.Reply.json(out.toString());
    }

    static final String CATEGORY_LINK = "https://books.example/apkdata/books.php?cat=";

    /** Books with the reader's cart count after them; none gives an empty list. */
    static StandInServer.Reply books(StandInServer server, List<Map<String, String>> books, String userId, int from) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = from; i < books.size() && i < from + 20; i++) {
            out.put(book(server, books.get(i), userId).put("last_id", String.valueOf(i + 1)));
        }
        if (out.length() == 0) {
            return StandInServer.Reply.json("[]");
        }
        return StandInServer.Reply.json(out.put(new JSONObject().put("cart_count", cartCount(server, userId))).toString());
    }

    /** The categories: a parent lists its children as sub_cat; one without children links to its books. */
    static StandInServer.Reply categories(StandInServer server, String userId, String parent) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, String> c : server.store.find("bbs_categories", "parent", parent)) {
            String children = childrenOf(server, c.get("id")).toString();
            out.put(new JSONObject().put("id", c.get("id")).put("cname", c.get("cname")).put("parent", parent)
                    .put("position", String.valueOf(out.length() + 1))
                    .put("sub_cat", childrenOf(server, c.get("id")).length() == 0 ? "{\"substatus\":\"failed\"}" : children)
                    .put("app_url", CATEGORY_LINK + c.get("id") + "&grid"));
        }
        return out.length() == 0 ? StandInServer.Reply.json("[]")
                : StandInServer.Reply.json(out.put(new JSONObject().put("cart_count", cartCount(server, userId))).toString());
    }

    static JSONArray childrenOf(StandInServer server, String id) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, String> c : server.store.find("bbs_categories", "parent", id)) {
            out.put(new JSONObject().put("id", c.get("id")).put("cname", c.get("cname")).put("parent", id)
                    .put("position", String.valueOf(out.length() + 1)).put("app_url", CATEGORY_LINK + c.get("id") + "&grid"));
        }
        return out;
    }

    /** A book's page, a category's books, the category list or a search, by the link asked. */
    static StandInServer.Reply single(StandInServer server, JSONObject request) throws Exception {
        String link = request.optString("link");
        String userId = request.optString("user_id");
        int from = Integer.parseInt(request.optString("last_id", "0"));
        if (link.equals("get_category")) {
            // every category comes on the first page; a later page is empty
            return from > 0 ? StandInServer.Reply.json("[]") : categories(server, userId, "0");
        }
        if (link.equals("search_books")) {
            // an empty word (the search page as it opens) lists every book
            String wanted = request.optString("search_vals").toLowerCase();
            List<Map<String, String>> found = new java.util.ArrayList<>();
            for (Map<String, String> b : server.store.table("bbs_books")) {
                if (wanted.isEmpty() || (b.getOrDefault("title", "").toLowerCase().contains(wanted)
                        || b.getOrDefault("author_name", "").toLowerCase().contains(wanted))) {
                    found.add(b);
                }
            }
            return books(server, found, userId, from);
        }
        Matcher listed = Pattern.compile("books=([\\d,]+)").matcher(link);
        if (listed.find()) {
            // a section's More: its books, in its order
            List<Map<String, String>> found = new java.util.ArrayList<>();
            for (String id : listed.group(1).split(",")) {
                found.addAll(server.store.find("bbs_books", "bookid", id));
            }
            return books(server, found, userId, from);
        }
        Matcher cat = Pattern.compile("cat=(\\w+)").matcher(link);
        if (cat.find()) {
            return books(server, server.store.find("bbs_books", "category", cat.group(1)), userId, from);
        }
        Matcher m = Pattern.compile("bookid=(\\w+)").matcher(link);
        if (!m.find() || server.store.find("bbs_books", "bookid", m.group(1)).isEmpty()) {
            return StandInServer.Reply.json("[]");
        }
        Map<String, String> b = server.store.find("bbs_books", "bookid", m.group(1)).get(0);
        return StandInServer.Reply.json(new JSONArray().put(book(server, b, userId))
                .put(new JSONObject().put("cart_count", cartCount(server, userId))).toString());
    }

    static StandInServer.Reply data(StandInServer server, JSONObject request) throws Exception {
        String userId = request.optString("user_id");
        String bookId = request.optString("bookid");
        switch (request.optString("action")) {
            case "add_to_cart":
                if (server.store.find("bbs_books", "bookid", bookId).isEmpty()) {
                    return StandInServer.Reply.json("[{\"status\":\"failed\"}]");
                }
                if (!has(server, "bbs_cart", userId, bookId)) {
                    server.store.insert("bbs_cart", Map.of("user_id", userId, "bookid", bookId, "qty", "1"));
                }
                // the cart's quantity menu sends the new quantity with the same action
                for (Map<String, String> c : server.store.find("bbs_cart", "user_id", userId)) {
                    if (bookId.equals(c.get("bookid")) && request.optString("quantity").matches("[1-5]")) {
                        c.put("qty", request.optString("quantity"));
                    }
                }
                return StandInServer.Reply.json(new JSONArray().put(cartTotals(server, userId)).toString());
            case "remove_cart":
                server.store.table("bbs_cart").removeIf(c -> userId.equals(c.get("user_id")) && bookId.equals(c.get("bookid")));
                return StandInServer.Reply.json(new JSONArray().put(cartTotals(server, userId)).toString());
            case "wishlist": {
                // "new" when the book is added, "exist" when it was there and is taken off
                if (has(server, "bbs_wishlist", userId, bookId)) {
                    server.store.table("bbs_wishlist").removeIf(w -> userId.equals(w.get("user_id")) && bookId.equals(w.get("bookid")));
                    return StandInServer.Reply.json("[{\"status\":\"exist\"}]");
                }
                if (server.store.find("bbs_books", "bookid", bookId).isEmpty() || server.store.find("bbs_readers", "id", userId).isEmpty()) {
                    return StandInServer.Reply.json("[{\"status\":\"failed\"}]");
                }
                server.store.insert("bbs_wishlist", Map.of("user_id", userId, "bookid", bookId));
                return StandInServer.Reply.json("[{\"status\":\"new\"}]");
            }
            case "get_before_login_wishlist": {
                JSONArray out = new JSONArray();
                for (String id : request.optString("bookidlist").split(",")) {
                    for (Map<String, String> b : server.store.find("bbs_books", "bookid", id)) {
                        out.put(book(server, b, ""));
                    }
                }
                return StandInServer.Reply.json(out.toString());
            }
            case "get_contact":
                return StandInServer.Reply.json(new JSONArray().put(new JSONObject()
                        .put("contact", server.store.table("bbs_contact").get(0).get("contact"))).toString());
            case "get_state_district": {
                JSONArray out = new JSONArray();
                java.util.Map<String, JSONArray> byState = new java.util.LinkedHashMap<>();
                for (Map<String, String> d : server.store.table("bbs_districts")) {
                    if (!byState.containsKey(d.get("state"))) {
                        byState.put(d.get("state"), new JSONArray());
                        out.put(new JSONObject().put("id", d.get("state_id")).put("state", d.get("state")));
                    }
                    byState.get(d.get("state")).put(new JSONObject().put("id", d.get("id")).put("district", d.get("district"))
                            .put("state", d.get("state")));
                }
                for (int i = 0; i < out.length(); i++) {
                    out.getJSONObject(i).put("district", byState.get(out.getJSONObject(i).getString("state")).toString());
                }
                return StandInServer.Reply.json(out.toString());
            }
            case "register": {
                // the new reader's profile and up to two addresses; an empty addressid adds one
                List<Map<String, String>> found = server.store.find("bbs_readers", "id", userId);
                if (found.isEmpty() || request.optString("firstname").isEmpty()) {
                    return StandInServer.Reply.json("[{\"status\":\"failed\"}]");
                }
                Map<String, String> r = found.get(0);
                r.put("firstname", request.optString("firstname"));
                r.put("email", request.optString("email"));
                r.put("mobile2", request.optString("mobilenumber2"));
                for (int i = 0; request.has("addressline1[" + i + "]"); i++) {
                    Map<String, String> a = null;
                    for (Map<String, String> old : server.store.find("bbs_address", "id", request.optString("addressid[" + i + "]"))) {
                        a = userId.equals(old.get("user_id")) ? old : a;
                    }
                    a = a != null ? a : server.store.insert("bbs_address", Map.of("user_id", userId));
                    for (String key : new String[]{"addressline1", "state", "district", "pincode"}) {
                        a.put(key, request.optString(key + "[" + i + "]"));
                    }
                }
                return data(server, new JSONObject().put("action", "get_profile").put("user_id", userId));
            }
            case "delete_address": {
                server.store.table("bbs_address").removeIf(a -> userId.equals(a.get("user_id")) && request.optString("delid").equals(a.get("id")));
                JSONArray address = new JSONArray();
                for (Map<String, String> a : server.store.find("bbs_address", "user_id", userId)) {
                    address.put(new JSONObject(a));
                }
                return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", "success").put("address", address)).toString());
            }
            case "login": {
                String mobile = request.optString("mobilenumber");
                if (!mobile.matches("\\d{10}")) {
                    return StandInServer.Reply.json("[{\"status\":\"failed\"}]");
                }
                List<Map<String, String>> found = server.store.find("bbs_readers", "mobilenumber", mobile);
                Map<String, String> reader = found.isEmpty()
                        ? server.store.insert("bbs_readers", Map.of("mobilenumber", mobile)) : found.get(0);
                String otp = String.format("%04d", 1000 + RANDOM.nextInt(9000));
                reader.put("otp", otp);
                return StandInServer.Reply.json(new JSONArray().put(new JSONObject()
                        .put("status", reader.containsKey("firstname") ? "olduser" : "newuser").put("otp", otp)
                        .put("user_id", reader.get("id"))).toString());
            }
            case "get_profile": {
                List<Map<String, String>> found = server.store.find("bbs_readers", "id", userId);
                if (found.isEmpty() || !found.get(0).containsKey("firstname")) {
                    return StandInServer.Reply.json("[{\"status\":\"failed\"}]");
                }
                Map<String, String> r = found.get(0);
                JSONArray profile = new JSONArray().put(new JSONObject().put("firstname", r.get("firstname"))
                        .put("lastname", r.getOrDefault("lastname", "")).put("email", r.getOrDefault("email", ""))
                        .put("mobilenumber", r.get("mobilenumber")).put("mobile1", r.get("mobilenumber")).put("mobile2", r.getOrDefault("mobile2", ""))
                        .put("gender", r.getOrDefault("gender", "")));
                JSONArray address = new JSONArray();
                for (Map<String, String> a : server.store.find("bbs_address", "user_id", userId)) {
                    JSONObject o = new JSONObject();
                    for (Map.Entry<String, String> e : a.entrySet()) {
                        o.put(e.getKey(), e.getValue());
                    }
                    address.put(o);
                }
                return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("profile", profile)
                        .put("address", address)).toString());
            }
            case "bulk_wishlist":
                for (String id : request.optString("bookidlist").split(",")) {
                    if (!id.isEmpty() && !has(server, "bbs_wishlist", userId, id)) {
                        server.store.insert("bbs_wishlist", Map.of("user_id", userId, "bookid", id));
                    }
                }
                return StandInServer.Reply.json("[{\"status\":\"success\"}]");
            case "get_user_cart": {
                JSONArray items = new JSONArray();
                int total = 0, qty = 0;
                for (Map<String, String> c : server.store.find("bbs_cart", "user_id", userId)) {
                    Map<String, String> b = server.store.find("bbs_books", "bookid", c.get("bookid")).get(0);
                    int q = Integer.parseInt(c.get("qty"));
                    int unit = Integer.parseInt(b.getOrDefault("discount_am", "0"));
                    total += unit * q;
                    qty += q;
                    items.put(new JSONObject().put("queue_id", c.get("id")).put("item_id", b.get("bookid"))
                            .put("title", b.get("title")).put("unitprice", String.valueOf(unit)).put("price", String.valueOf(unit * q))
                            .put("quantity", c.get("qty")).put("image", b.getOrDefault("thumbnail_image", ""))
                            .put("unitweight", b.getOrDefault("weight", "0")).put("weight", b.getOrDefault("weight", "0"))
                            .put("status", "available").put("max_quantity", "5").put("app_url", BOOK_LINK + b.get("bookid") + "&single")
                            .put("added_date", "").put("offer_amount", "0"));
                }
                if (items.length() == 0) {
                    return StandInServer.Reply.json("[]");
                }
                return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", "success").put("cart_list", items)
                        .put("amount_details", new JSONArray().put(new JSONObject().put("total_price", String.valueOf(total))
                                .put("total_qty", String.valueOf(qty)).put("cart_count", cartCount(server, userId))))).toString());
            }
            case "check_out":
                server.store.table("bbs_single").removeIf(c -> userId.equals(c.get("user_id")));
                return checkOut(server, userId, server.store.find("bbs_cart", "user_id", userId));
            case "check_out_single": {
                // buying one book now: kept as the reader's pending order until it is confirmed
                if (server.store.find("bbs_books", "bookid", bookId).isEmpty() || !request.optString("quantity").matches("[1-5]")) {
                    return StandInServer.Reply.json("[{\"status\":\"failed\"}]");
                }
                server.store.table("bbs_single").removeIf(c -> userId.equals(c.get("user_id")));
                server.store.insert("bbs_single", Map.of("user_id", userId, "bookid", bookId, "qty", request.optString("quantity")));
                return checkOut(server, userId, server.store.find("bbs_single", "user_id", userId));
            }
            case "cod_order_confirm": {
                List<Map<String, String>> single = server.store.find("bbs_single", "user_id", userId);
                List<Map<String, String>> cart = single.isEmpty() ? server.store.find("bbs_cart", "user_id", userId) : single;
                if (cart.isEmpty() || server.store.find("bbs_address", "id", request.optString("user_address")).isEmpty()) {
                    return StandInServer.Reply.json("[{\"status\":\"failed\"}]");
                }
                int total = 0;
                StringBuilder books = new StringBuilder();
                for (Map<String, String> c : cart) {
                    Map<String, String> b = server.store.find("bbs_books", "bookid", c.get("bookid")).get(0);
                    int price = Integer.parseInt(b.getOrDefault("discount_am", "0")) * Integer.parseInt(c.get("qty"));
                    total += price;
                    // each book with its quantity and price as ordered
                    books.append(books.length() == 0 ? "" : ",").append(c.get("bookid")).append(':').append(c.get("qty")).append(':').append(price);
                }
                Map<String, String> charges = server.store.table("bbs_charges").isEmpty() ? Map.of() : server.store.table("bbs_charges").get(0);
                total += Integer.parseInt(charges.getOrDefault("cod_ship", "0"));
                Map<String, String> order = server.store.insert("bbs_orders", Map.of("user_id", userId, "books", books.toString(),
                        "amounttopay", String.valueOf(total), "paymethod", "COD", "status", "Ordered",
                        "address_id", request.optString("user_address"), "order_at", java.time.LocalDate.now().toString()));
                server.store.table(single.isEmpty() ? "bbs_cart" : "bbs_single").removeAll(cart);
                return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", "success")
                        .put("order_id", "BK" + order.get("id"))).toString());
            }
            case "get_orders": {
                JSONArray out = new JSONArray();
                List<Map<String, String>> orders = server.store.find("bbs_orders", "user_id", userId);
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Map<String, String> o = orders.get(i);
                    JSONArray items = new JSONArray();
                    for (String item : o.get("books").split(",")) {
                        String[] f = item.split(":");
                        Map<String, String> b = server.store.find("bbs_books", "bookid", f[0]).get(0);
                        items.put(new JSONObject().put("title", b.get("title")).put("quantity", f[1]).put("price", f[2])
                                .put("thumbnail_image", b.getOrDefault("thumbnail_image", "")).put("app_url", BOOK_LINK + f[0] + "&single"));
                    }
                    Map<String, String> reader = server.store.find("bbs_readers", "id", userId).get(0);
                    StringBuilder address = new StringBuilder();
                    for (Map<String, String> a : server.store.find("bbs_address", "id", o.get("address_id"))) {
                        for (String key : new String[]{"addressline1", "district", "state", "pincode"}) {
                            address.append(address.length() == 0 ? "" : ", ").append(a.getOrDefault(key, ""));
                        }
                    }
                    out.put(new JSONObject().put("order_id", "BK" + o.get("id")).put("order_at", o.get("order_at"))
                            .put("invoice_link", INVOICE_LINK + "BK" + o.get("id"))
                            .put("amounttopay", o.get("amounttopay")).put("status", o.get("status")).put("paymethod", o.get("paymethod"))
                            .put("dispatch_number", o.getOrDefault("dispatch_number", "")).put("order_details", items)
                            .put("name", reader.getOrDefault("firstname", "")).put("mobileNumber", reader.get("mobilenumber"))
                            .put("addressDetails", address.toString()).put("status_timeline", new JSONArray()
                                    .put(new JSONObject().put("msg", "Order placed").put("at", o.get("order_at")).put("isconformed", "1"))));
                }
                return StandInServer.Reply.json(out.toString());
            }
            case "get_wishlist": {
                JSONArray out = new JSONArray();
                for (Map<String, String> w : server.store.find("bbs_wishlist", "user_id", userId)) {
                    for (Map<String, String> b : server.store.find("bbs_books", "bookid", w.get("bookid"))) {
                        out.put(book(server, b, userId));
                    }
                }
                return StandInServer.Reply.json(out.toString());
            }
            default:
                return StandInServer.Reply.json("[{\"status\":\"failed\"}]");
        }
    }
}
