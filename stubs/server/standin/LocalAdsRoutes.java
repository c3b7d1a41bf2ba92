/*
 * Answers the ad app's calls from the server's store: one route picks a handler by the action
 * parameter after seeding the pick lists, another records payment orders, and a third serves
 * uploaded images decoded from base64.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The local-ads library's API (ad_data.php, one "action" field per call), its payment page and
 * the uploaded ad images. Kept in the store: advertisers (loa_users), ads (loa_posts), views
 * (loa_views), payment orders (loa_orders) and uploaded images (loa_images: name, base64 data). The pick lists are the tables loa_state,
 * loa_district, loa_taluk, loa_category, loa_app, the price loa_rate and the office number
 * loa_office: the maker's published lists, shipped as plain data and filled only where the table
 * is empty. Ads are listed to everyone only once verified (is_verify 1), which the maker's review
 * sets; the stand-in has no reviewer, so it marks an ad verified when it is posted.
 */
public class LocalAdsRoutes implements StandInServer.Routes {
    static final String API = "/calendar/services/ad_api/ad_data.php";
    static final String IMAGES = "/calendar/services/ad_api/ad_image.php";
    static final String IMAGE_HOST = "https://www.publisher.example";

    final Random random = new Random();

    static final String[][] TALUKS = {{"10", "Madurai", "101", "Melur", "102", "Vadipatti"}, {"20", "Salem", "201", "Omalur"}};
    static final String[] CATEGORIES = {"Textiles", "Sweets", "Jewellery"};

    static synchronized void shipLists(StandInServer server) {
        if (server.store.table("loa_state").isEmpty()) {
            server.store.insert("loa_state", Map.of("id", "33", "state", "Tamil Nadu"));
        }
        if (server.store.table("loa_district").isEmpty()) {
            for (String[] d : TALUKS) {
                server.store.insert("loa_district", Map.of("district_id", d[0], "district_name", d[1], "state", "33"));
            }
        }
        if (server.store.table("loa_taluk").isEmpty()) {
            for (String[] d : TALUKS) {
                for (int i = 2; i < d.length; i += 2) {
                    server.store.insert("loa_taluk", Map.of("city_id", d[i], "city_name", d[i + 1], "district_id", d[0]));
                }
            }
        }
        if (server.store.table("loa_category").isEmpty()) {
            for (int i = 0; i < CATEGORIES.length; i++) {
                server.store.insert("loa_category", Map.of("ad_category_id", String.valueOf(i + 5), "category", CATEGORIES[i]));
            }
        }
        if (server.store.table("loa_app").isEmpty()) {
            server.store.insert("loa_app", Map.of("app_name_id", "1", "app_name", "tamil calendar"));
        }
        if (server.store.table("loa_rate").isEmpty()) {
            server.store.insert("loa_rate", Map.of("imp_amt", "0.5"));
        }
        if (server.store.table("loa_office").isEmpty()) {
            server.store.insert("loa_office", Map.of("number", "9000000001"));
        }
    }

    @Override
    public void register(StandInServer server) {
        server.route(API, request -> {
            shipLists(server);
            String action = request.param("action");
            switch (action) {
                case "get_state": return list(server, "loa_state", "id", "state");
                case "get_district": return districts(server, false);
                case "getdistrict": return districts(server, true);
                case "get_ad_category": return list(server, "loa_category", "ad_category_id", "category");
                case "get_app_name": return list(server, "loa_app", "app_name_id", "app_name");
                case "check_user": return checkUser(server, request);
                case "verify_user": return verifyUser(server, request);
                case "register": return register(server, request);
                case "get_user_details": return userDetails(server, request);
                case "get_admin_report": return adminReport(server, request);
                case "add_post": return addPost(server, request);
                case "get_details": return publicList(server, request);
                case "get_single_post":
                case "get_demo_post": return single(server, request);
                case "view_count": return viewCount(server, request);
                case "get_post_details": return myPosts(server, request);
                case "admin_report_normal": return myPosts(server, request);
                case "delete_post": return flag(server, request, "is_delete", "1");
                case "dnd_post": return flag(server, request, "is_dnd", "1");
                case "undnd_post": return flag(server, request, "is_dnd", "0");
                case "get_amount": return list(server, "loa_rate", "imp_amt");
                case "transaction_report": return orders(server, request);
                case "get_report": return appReport(server, request);
                default: return StandInServer.Reply.json("[{\"status\":\"Invalid action\"}]");
            }
        });
        server.route("/calendar/services/ad_paytm/pgRedirect.php", request -> {
            Map<String, String> order = new LinkedHashMap<>();
            order.put("user_id", request.param("userid"));
            order.put("TXN_AMOUNT", request.param("amt"));
            order.put("qty_imp", request.param("qty"));
            order.put("rate", request.param("rate"));
            order.put("pay_from", request.param("pay_from"));
            order.put("status", "TXN_FAILURE");
            order.put("cdate", LocalDate.now().toString());
            order.put("trasaction_date", LocalDate.now().toString());
            order.put("invoice_path", "");
            Map<String, String> kept = server.store.insert("loa_orders", order);
            kept.put("order_id", "LOA" + kept.get("id"));
            // no payment service here: the order stays unpaid
            return new StandInServer.Reply(200, "text/html; charset=utf-8",
                    ("<html><body><h3>Payment not completed</h3><p>Order " + kept.get("order_id")
                            + " for Rs." + order.get("TXN_AMOUNT") + " is unpaid.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        server.route("/calendar/services/ad_terms_conditions.php", request ->
                new StandInServer.Reply(200, "text/html; charset=utf-8",
                        "<html><body><h3>Terms and conditions</h3></body></html>".getBytes(StandardCharsets.UTF_8)));
        server.route(IMAGES, request -> {
            List<Map<String, String>> image = server.store.find("loa_images", "name", request.param("name"));
            return image.isEmpty() ? StandInServer.Reply.notFound()
                    : new StandInServer.Reply(200, "image/png", Base64.getDecoder().decode(image.get(0).get("data")));
        });
    }

    static StandInServer.Reply noData() throws Exception {
        return StandInServer.Reply.json("[{\"status\":\"No Data\"}]");
    }

    static StandInServer.Reply list(StandInServer server, String table, String... fields) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, String> row : server.store.table(table)) {
            JSONObject o = new JSONObject();
            for (String f : fields) {
                o.put(f, row.getOrDefault(f, ""));
            }
            out.put(o);
        }
        return StandInServer.Reply.json(out.toString());
    }

    /** Each district with its taluks as JSON text: {district_id, district_name, city} or, for the place picker, {id, tamil, city}. */
    static StandInServer.Reply districts(StandInServer server, boolean picker) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, String> d : server.store.table("loa_district")) {
            JSONArray taluks = new JSONArray();
            for (Map<String, String> t : server.store.find("loa_taluk", "district_id", d.get("district_id"))) {
                taluks.put(picker ? new JSONObject().put("id", t.get("city_id")).put("tamil", t.get("city_name"))
                        : new JSONObject().put("city_id", t.get("city_id")).put("city_name", t.get("city_name")));
            }
            out.put(picker ? new JSONObject().put("id", d.get("district_id")).put("tamil", d.get("district_name")).put("city", taluks.toString())
                    : new JSONObject().put("district_id", d.get("district_id")).put("district_name", d.get("district_name")).put("city", taluks.toString()));
        }
        return StandInServer.Reply.json(out.toString());
    }

    static Map<String, String> user(StandInServer server, String userId) {
        List<Map<String, String>> found = server.store.find("loa_users", "id", userId);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Finds or adds the advertiser by mobile number and issues a new code for it. */
    StandInServer.Reply checkUser(StandInServer server, StandInServer.Request request) throws Exception {
        String mobile = request.param("mobileno");
        if (!mobile.matches("\\d{10}")) {
            return StandInServer.Reply.json("[{\"status\":\"Invalid mobile number\"}]");
        }
        List<Map<String, String>> found = server.store.find("loa_users", "mobileno", mobile);
        Map<String, String> user;
        if (found.isEmpty()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("mobileno", mobile);
            row.put("app_name", request.param("app_name"));
            row.put("registered", "0");
            user = server.store.insert("loa_users", row);
        } else {
            user = found.get(0);
        }
        String otp = String.format("%04d", 1000 + random.nextInt(9000));
        user.put("otp", otp);
        return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("userid", user.get("id"))
                .put("otp", otp).put("status", "1".equals(user.get("registered")) ? "Existing User" : "New User")).toString());
    }

    static JSONObject profile(StandInServer server, Map<String, String> u) throws Exception {
        return new JSONObject().put("userid", u.get("id")).put("name", u.getOrDefault("name", ""))
                .put("address", u.getOrDefault("address", "")).put("district", u.getOrDefault("district", ""))
                .put("district_id", u.getOrDefault("district", "")).put("city", u.getOrDefault("city", ""))
                .put("city_id", u.getOrDefault("city", "")).put("mobile", u.get("mobileno")).put("mobileno", u.get("mobileno"))
                .put("email", u.getOrDefault("email", "")).put("gst_no", u.getOrDefault("gst_no", ""))
                .put("district_name", name(server, "loa_district", "district_id", u.get("district"), "district_name"))
                .put("city_name", name(server, "loa_taluk", "city_id", u.get("city"), "city_name"))
                .put("state", u.getOrDefault("state", ""))
                .put("state_name", name(server, "loa_state", "id", u.get("state"), "state"))
                .put("other_district", u.getOrDefault("other_district", "")).put("other_city", u.getOrDefault("other_city", ""));
    }

    static String name(StandInServer server, String table, String idField, String id, String nameField) {
        if (id == null) {
            return "";
        }
        StringBuilder names = new StringBuilder();
        for (String one : id.split(",")) {
            for (Map<String, String> row : server.store.find(table, idField, one.trim())) {
                if (names.length() > 0) {
                    names.append(",");
                }
                names.append(row.get(nameField));
            }
        }
        return names.toString();
    }

    /** After the code matched on the phone: a registered advertiser gets the profile back. */
    static StandInServer.Reply verifyUser(StandInServer server, StandInServer.Request request) throws Exception {
        Map<String, String> u = user(server, request.param("user_id"));
        if (u == null) {
            return StandInServer.Reply.json("[{\"status\":\"User not found\"}]");
        }
        u.put("fcm_id", request.param("fcm_id"));
        if (!"1".equals(u.get("registered"))) {
            return StandInServer.Reply.json("[{\"status\":\"OTP verified for New User\"}]");
        }
        return StandInServer.Reply.json(new JSONArray().put(profile(server, u).put("status", "OTP sent for Existing User")).toString());
    }

    static StandInServer.Reply register(StandInServer server, StandInServer.Request request) throws Exception {
        Map<String, String> u = user(server, request.param("userid"));
        if (u == null || request.param("name").isEmpty()) {
            return StandInServer.Reply.json("[{\"status\":\"Registration failed\"}]");
        }
        for (String f : new String[]{"name", "district", "city", "email", "address", "gst_no", "fcm_id", "state", "from_app", "other_district", "other_city"}) {
            u.put(f, request.param(f));
        }
        u.put("registered", "1");
        return StandInServer.Reply.json(new JSONArray().put(profile(server, u).put("status", "Registered Successfully")).toString());
    }

    static StandInServer.Reply userDetails(StandInServer server, StandInServer.Request request) throws Exception {
        Map<String, String> u = user(server, request.param("user_id"));
        return u == null ? noData() : StandInServer.Reply.json(new JSONArray().put(profile(server, u)).toString());
    }

    static StandInServer.Reply adminReport(StandInServer server, StandInServer.Request request) throws Exception {
        String userId = request.param("user_id");
        int active = 0, inactive = 0, total = 0;
        for (Map<String, String> p : server.store.find("loa_posts", "userid", userId)) {
            if ("1".equals(p.get("is_delete"))) {
                continue;
            }
            total++;
            if (visible(p)) {
                active++;
            } else {
                inactive++;
            }
        }
        int bought = 0;
        for (Map<String, String> o : server.store.find("loa_orders", "user_id", userId)) {
            if ("TXN_SUCCESS".equals(o.get("status"))) {
                bought += Integer.parseInt(o.get("qty_imp"));
            }
        }
        int views = 0;
        for (Map<String, String> p : server.store.find("loa_posts", "userid", userId)) {
            views += Integer.parseInt(p.getOrDefault("viewcount", "0"));
        }
        Map<String, String> office = server.store.table("loa_office").isEmpty() ? Map.of() : server.store.table("loa_office").get(0);
        return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("active_post", active)
                .put("inactive_post", inactive).put("total_ad", total).put("pending_view", Math.max(0, bought - views))
                .put("number", office.getOrDefault("number", ""))).toString());
    }

    static boolean visible(Map<String, String> p) {
        return "1".equals(p.get("is_verify")) && !"1".equals(p.get("is_dnd")) && !"1".equals(p.get("is_delete"))
                && !"1".equals(p.get("is_reject"));
    }

    /** A new ad, or an edit of the ad named by edit_id; image files are kept and served back. */
    StandInServer.Reply addPost(StandInServer server, StandInServer.Request request) throws Exception {
        if (user(server, request.param("userid")) == null) {
            return StandInServer.Reply.json("[{\"status\":\"User not found\"}]");
        }
        Map<String, byte[]> files = files(request);
        Map<String, String> post;
        String editId = request.param("edit_id");
        boolean update = !editId.isEmpty() && !server.store.find("loa_posts", "id", editId).isEmpty();
        if (update) {
            post = server.store.find("loa_posts", "id", editId).get(0);
        } else {
            // a new ad is stored once it is whole (below), so no reader sees it half filled
            // verified at once: the stand-in has no reviewer (see above)
            post = new LinkedHashMap<>(Map.of("is_verify", "1", "is_dnd", "0", "is_delete", "0",
                    "is_reject", "0", "viewcount", "0", "reject_reson", "", "amt", "0", "posted", LocalDate.now().toString()));
            post.put("id", String.valueOf(server.store.table("loa_posts").size() + 1));
        }
        for (String f : new String[]{"category", "mobileno", "userid", "city", "district", "whats_number", "youtube",
                "facebook", "show_app", "start_date", "end_date", "app_name"}) {
            post.put(f, request.param(f));
        }
        for (int n = 1; n <= 2; n++) {
            byte[] image = files.get("fileToUpload" + n + "[0]");
            if (image != null) {
                String file = "ad_" + post.get("id") + "_" + n + "_" + System.nanoTime() + ".png";
                server.store.insert("loa_images", Map.of("name", file, "data", Base64.getEncoder().encodeToString(image)));
                post.put("img" + n, IMAGE_HOST + IMAGES + "?name=" + file);
            } else if (!request.param("edit_image" + n).isEmpty()) {
                post.put("img" + n, request.param("edit_image" + n));
            } else {
                post.putIfAbsent("img" + n, "");
            }
        }
        if (!update) {
            post = server.store.insert("loa_posts", post);
        }
        return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("id", post.get("id"))
                .put("status", update ? "Post Data  Updated Successfully" : "Post Data  Insert Successfully")).toString());
    }

    static Map<String, byte[]> files(StandInServer.Request request) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(request.contentType);
        if (!b.find()) {
            return files;
        }
        String text = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("filename=")) {
                continue;
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (name.find()) {
                files.put(name.group(1), part.substring(split + 4).replaceAll("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return files;
    }

    static JSONObject postJson(StandInServer server, Map<String, String> p) throws Exception {
        String status = "1".equals(p.get("is_delete")) ? "Deleted" : "1".equals(p.get("is_reject")) ? "Rejected"
                : "1".equals(p.get("is_dnd")) ? "Inactive" : "1".equals(p.get("is_verify")) ? "Active" : "Pending";
        String category = name(server, "loa_category", "ad_category_id", p.get("category"), "category");
        return new JSONObject().put("post_id", p.get("id")).put("ad_id", p.get("id")).put("userid", p.get("userid"))
                .put("mobileno", p.get("mobileno")).put("district", p.get("district")).put("city", p.get("city"))
                .put("district_name", name(server, "loa_district", "district_id", p.get("district"), "district_name"))
                .put("city_name", name(server, "loa_taluk", "city_id", p.get("city"), "city_name"))
                .put("type", category).put("cat", category).put("img1", p.getOrDefault("img1", ""))
                .put("img2", p.getOrDefault("img2", "")).put("whats_number", p.getOrDefault("whats_number", ""))
                .put("youtube_links", p.getOrDefault("youtube", "")).put("fb_links", p.getOrDefault("facebook", ""))
                .put("youtube_url", p.getOrDefault("youtube", "")).put("fb_url", p.getOrDefault("facebook", ""))
                .put("show_app", p.getOrDefault("show_app", "")).put("app_name", name(server, "loa_app", "app_name_id", p.get("show_app"), "app_name"))
                .put("is_verify", p.get("is_verify")).put("is_delete", p.get("is_delete")).put("is_dnd", p.get("is_dnd"))
                .put("is_reject", p.get("is_reject")).put("reject_reson", p.getOrDefault("reject_reson", ""))
                .put("status", status).put("viewcount", p.getOrDefault("viewcount", "0"))
                .put("date_status", dateStatus(p)).put("amt", p.getOrDefault("amt", "0"))
                .put("post_startdate", orPosted(p, "start_date")).put("post_enddate", orPosted(p, "end_date"));
    }

    /** An ad posted without dates runs from the day it was posted. */
    static String orPosted(Map<String, String> p, String field) {
        String date = p.getOrDefault(field, "");
        return date.isEmpty() ? p.getOrDefault("posted", LocalDate.now().toString()) : date;
    }

    static String dateStatus(Map<String, String> p) {
        String end = p.getOrDefault("end_date", "");
        return !end.isEmpty() && LocalDate.parse(end).isBefore(LocalDate.now()) ? "Expired" : "Live";
    }

    static boolean matches(String ids, String wanted) {
        if (wanted.isEmpty()) {
            return true;
        }
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (id.trim().equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    static StandInServer.Reply page(StandInServer server, List<Map<String, String>> rows, String limit) throws Exception {
        int from = limit.isEmpty() ? 0 : Integer.parseInt(limit);
        JSONArray out = new JSONArray();
        for (int i = from; i < rows.size() && i < from + 10; i++) {
            out.put(postJson(server, rows.get(i)));
        }
        return out.length() == 0 ? noData() : StandInServer.Reply.json(out.toString());
    }

    /** The ads shown to everyone: verified, running, in the district, taluk and category asked. */
    static StandInServer.Reply publicList(StandInServer server, StandInServer.Request request) throws Exception {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> p : server.store.table("loa_posts")) {
            if (visible(p) && !"Expired".equals(dateStatus(p)) && matches(p.get("district"), request.param("district"))
                    && matches(p.get("city"), request.param("city")) && matches(p.get("category"), request.param("cat"))
                    && matches(p.get("show_app"), request.param("show_app"))) {
                rows.add(0, p);
            }
        }
        return page(server, rows, request.param("limit"));
    }

    static StandInServer.Reply single(StandInServer server, StandInServer.Request request) throws Exception {
        List<Map<String, String>> found = server.store.find("loa_posts", "id", request.param("post_id"));
        return found.isEmpty() ? noData() : StandInServer.Reply.json(new JSONArray().put(postJson(server, found.get(0))).toString());
    }

    static StandInServer.Reply viewCount(StandInServer server, StandInServer.Request request) throws Exception {
        List<Map<String, String>> found = server.store.find("loa_posts", "id", request.param("post_id"));
        if (found.isEmpty()) {
            return noData();
        }
        Map<String, String> p = found.get(0);
        p.put("viewcount", String.valueOf(Integer.parseInt(p.getOrDefault("viewcount", "0")) + 1));
        server.store.insert("loa_views", Map.of("post_id", p.get("id"), "user_id", request.param("user_id"),
                "date", LocalDate.now().toString()));
        return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", "View Count Updated")
                .put("viewcount", p.get("viewcount"))).toString());
    }

    /** The advertiser's own ads, newest first; status "" for all, else Active, Inactive, Pending, Rejected. */
    static StandInServer.Reply myPosts(StandInServer server, StandInServer.Request request) throws Exception {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> p : server.store.find("loa_posts", "userid", request.param("user_id"))) {
            String status = postJson(server, p).getString("status");
            if (!"Deleted".equals(status) && (request.param("status").isEmpty() || request.param("status").equalsIgnoreCase(status)
                    || request.param("status").equalsIgnoreCase("all"))) {
                rows.add(0, p);
            }
        }
        return page(server, rows, request.param("limit"));
    }

    static StandInServer.Reply flag(StandInServer server, StandInServer.Request request, String field, String value) throws Exception {
        List<Map<String, String>> found = server.store.find("loa_posts", "id", request.param("post_id"));
        if (found.isEmpty()) {
            return noData();
        }
        found.get(0).put(field, value);
        return StandInServer.Reply.json("[{\"status\":\"Updated Successfully\"}]");
    }

    static StandInServer.Reply orders(StandInServer server, StandInServer.Request request) throws Exception {
        List<Map<String, String>> rows = server.store.find("loa_orders", "user_id", request.param("user_id"));
        int from = request.param("limit").isEmpty() ? 0 : Integer.parseInt(request.param("limit"));
        JSONArray out = new JSONArray();
        for (int i = rows.size() - 1 - from; i >= 0 && out.length() < 10; i--) {
            Map<String, String> o = rows.get(i);
            out.put(new JSONObject().put("order_id", "LOA" + o.get("id")).put("cdate", o.get("cdate"))
                    .put("TXN_AMOUNT", o.get("TXN_AMOUNT")).put("invoice_path", o.get("invoice_path"))
                    .put("status", o.get("status")).put("trasaction_date", o.get("trasaction_date")).put("qty_imp", o.get("qty_imp")));
        }
        return out.length() == 0 ? noData() : StandInServer.Reply.json(out.toString());
    }

    /** Views of the advertiser's ads by the app they were seen in. */
    static StandInServer.Reply appReport(StandInServer server, StandInServer.Request request) throws Exception {
        Map<String, Integer> byApp = new LinkedHashMap<>();
        for (Map<String, String> p : server.store.find("loa_posts", "userid", request.param("user_id"))) {
            String app = name(server, "loa_app", "app_name_id", p.get("show_app"), "app_name");
            byApp.merge(app.isEmpty() ? "app" : app, Integer.parseInt(p.getOrDefault("viewcount", "0")), Integer::sum);
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Integer> e : byApp.entrySet()) {
            out.put(new JSONObject().put("app_name", e.getKey()).put("view_count", String.valueOf(e.getValue())));
        }
        return out.length() == 0 ? noData() : StandInServer.Reply.json(out.toString());
    }
}
