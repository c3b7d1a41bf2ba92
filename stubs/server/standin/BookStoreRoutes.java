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
 * https://books.example/apkdata/book.php?bookid=ID&single.
 */
public class BookStoreRoutes implements StandInServer.Routes {
    static final String BOOK_LINK = "https://books.example/apkdata/book.php?bookid=";
    static final java.util.Random RANDOM = new java.util.Random();

    @Override
    public void register(StandInServer server) {
        server.route("/apkdata/home.php", request -> home(server, new JSONObject(request.text())));
        server.route("/apkdata/grid_single.php", request -> single(server, new JSONObject(request.text())));
        server.route("/apkdata/data.php", request -> data(server, new JSONObject(request.text())));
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
            return categories(server, userId, "0");
        }
        if (link.equals("search_books")) {
            String wanted = request.optString("search_vals").toLowerCase();
            List<Map<String, String>> found = new java.util.ArrayList<>();
            for (Map<String, String> b : server.store.table("bbs_books")) {
                if (!wanted.isEmpty() && (b.getOrDefault("title", "").toLowerCase().contains(wanted)
                        || b.getOrDefault("author_name", "").toLowerCase().contains(wanted))) {
                    found.add(b);
                }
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
                return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", "success")
                        .put("cart_count", cartCount(server, userId))).toString());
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
            case "check_out": {
                int total = 0;
                for (Map<String, String> c : server.store.find("bbs_cart", "user_id", userId)) {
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
            case "cod_order_confirm": {
                List<Map<String, String>> cart = server.store.find("bbs_cart", "user_id", userId);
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
                server.store.table("bbs_cart").removeAll(cart);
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
