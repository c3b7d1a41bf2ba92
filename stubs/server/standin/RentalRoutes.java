/*
 * Answers the rental app from the server's store: the data.php route merges form, query and JSON
 * body fields and dispatches on "action" to OTP sign-in and registration, fixed option and
 * district tables, posting with uploaded photos, filtered lists of 10 a page, and activating,
 * deactivating or deleting posts. Two more routes serve one post as an HTML table and a fixed
 * terms page. Registration compares the OTP against the last one the store finds for that number
 * among those login kept, and posting first looks up the user_id among registered users.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rentals and the shared number registration: /rental/api/data.php (one path, the
 * "action" field picks the job: sign-up with OTP, the property options, districts, posting with
 * photos, the lists, the single view, activate/deactivate/delete), the single-view page and the
 * terms page. Users and listings are kept in the store ("rental_users", "rental_posts").
 */
public class RentalRoutes implements StandInServer.Routes {

    static final SecureRandom RANDOM = new SecureRandom();

    /** The server's own district and city tables. */
    static final String[][] DISTRICTS = {{"1", "சென்னை", "11:அடையாறு", "12:தாம்பரம்"}, {"2", "மதுரை", "21:திருப்பரங்குன்றம்", "22:மேலூர்"}};

    /** The server's own option tables (id, Tamil name, key) that the posting form ticks. */
    static final String[][] AVAILABLE_FOR = {{"1", "குடும்பம்", "family"}, {"2", "பேச்சிலர்ஸ்", "bachelors"}};
    static final String[][] EXPECTATIONS = {{"1", "சைவம் மட்டும்", "veg"}, {"2", "செல்லப்பிராணி இல்லை", "no_pets"}};
    static final String[][] FURNITURE = {{"1", "கட்டில்", "cot"}, {"2", "மின்விசிறி", "fan"}};
    static final String[][] AMENITIES = {{"1", "லிப்ட்", "lift"}, {"2", "கார் பார்க்கிங்", "parking"}};

    /** Every field a listing is read back with (the screens read each one). */
    static final String[] FIELDS = {"type", "rent", "deposit", "images", "bedroom", "bathroom", "bathroom_type", "place", "kitchen",
            "balcony", "hall", "toilet_type", "barea", "tarea", "total_floor", "which_floor", "food", "food_type", "address1", "address2",
            "taluk", "district", "landmark", "map", "pincode", "furnished", "available_for", "facing", "maximum_members", "expectations",
            "available_from", "property_age", "water_availability", "owner_place", "parking", "contact", "contact_number", "name",
            "roof_type", "suitable_for", "description", "pooja_room", "study_room", "servent_room", "additional_room", "maintanance",
            "maintanance_fee", "other_charges", "prefered_time_to_call", "notice_period", "cdate", "type_id", "property_type",
            "post_status", "posted_by", "rand", "id", "amenities", "furniture", "rent_sale", "user_id"};

    /** The request's fields: form, multipart and query fields, and a JSON body's fields. */
    static Map<String, String> fields(StandInServer.Request request) throws Exception {
        Map<String, String> in = new LinkedHashMap<>(request.params);
        String text = request.text().trim();
        if (text.startsWith("{")) {
            JSONObject json = new JSONObject(text);
            for (String key : json.keySet()) {
                in.put(key, json.optString(key));
            }
        }
        return in;
    }

    static String otp() throws Exception {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    static String options(String[][] table) throws Exception {
        JSONArray array = new JSONArray();
        for (String[] row : table) {
            array.put(new JSONObject().put("id", row[0]).put("name", row[1]).put("postkey", row[2]));
        }
        return array.toString();
    }

    static String districtName(String id, boolean city) throws Exception {
        for (String[] d : DISTRICTS) {
            if (!city && d[0].equals(id)) {
                return d[1];
            }
            for (int i = 2; city && i < d.length; i++) {
                if (d[i].startsWith(id + ":")) {
                    return d[i].substring(id.length() + 1);
                }
            }
        }
        return "";
    }

    static JSONObject row(Map<String, String> post) throws Exception {
        JSONObject row = new JSONObject();
        for (String f : FIELDS) {
            row.put(f, post.getOrDefault(f, ""));
        }
        return row;
    }

    static StandInServer.Reply status(String status) throws Exception {
        return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", status)).toString());
    }

    @Override
    public void register(StandInServer server) {
        server.route("/rental/api/data.php", request -> {
            Map<String, String> in = fields(request);
            switch (in.getOrDefault("action", "")) {
                case "login": return login(server, in);
                case "register": return register(server, in);
                case "login_check": return loginCheck(server, in);
                case "get_property": {
                    JSONObject p = new JSONObject().put("availablefor", options(AVAILABLE_FOR)).put("expectations", options(EXPECTATIONS))
                            .put("furniture", options(FURNITURE)).put("amenities", options(AMENITIES));
                    return StandInServer.Reply.json(new JSONArray().put(p).toString());
                }
                case "GetDistricttaluk": {
                    JSONArray out = new JSONArray();
                    for (String[] d : DISTRICTS) {
                        JSONArray cities = new JSONArray();
                        for (int i = 2; i < d.length; i++) {
                            String[] c = d[i].split(":");
                            cities.put(new JSONObject().put("city_id", c[0]).put("city_name", c[1]));
                        }
                        out.put(new JSONObject().put("district_id", d[0]).put("district_name", d[1]).put("city", cities.toString()));
                    }
                    return StandInServer.Reply.json(out.toString());
                }
                case "rent_post": return post(server, request, in);
                case "GetListView": return list(server, in);
                case "EditSingleRentView": {
                    List<Map<String, String>> found = server.store.find("rental_posts", "id", in.getOrDefault("id", ""));
                    if (found.isEmpty()) {
                        return status("No Data");
                    }
                    Map<String, String> p = found.get(0);
                    JSONObject out = new JSONObject().put("property", new JSONArray().put(row(p)).toString())
                            .put("furniture", p.getOrDefault("furniture", "")).put("amenities", p.getOrDefault("amenities", ""));
                    return StandInServer.Reply.json(new JSONArray().put(out).toString());
                }
                case "DeletePost":
                case "DeletedPost":
                case "InActivePost":
                case "ActivePost": return change(server, in);
                default: return status("failed");
            }
        });
        server.route("/rental/api/single_view_v1.php", request -> {
            List<Map<String, String>> found = server.store.find("rental_posts", "id", request.param("id"));
            if (found.isEmpty()) {
                return StandInServer.Reply.notFound();
            }
            StringBuilder html = new StringBuilder("<html><body><table>");
            for (Map.Entry<String, String> e : found.get(0).entrySet()) {
                html.append("<tr><td>").append(e.getKey()).append("</td><td>").append(e.getValue()).append("</td></tr>");
            }
            return new StandInServer.Reply(200, "text/html; charset=utf-8", html.append("</table></body></html>").toString().getBytes());
        });
        server.route("/rental/tc_home.php", request -> new StandInServer.Reply(200, "text/html; charset=utf-8",
                "<html><body><p>நிபந்தனைகள்: பதிவிடும் விவரங்களுக்கு பதிவிடுபவரே பொறுப்பு.</p></body></html>".getBytes()));
    }

    /** A number signs in: an OTP is issued (and kept) for it; a registered number is an existing user. */
    StandInServer.Reply login(StandInServer server, Map<String, String> in) throws Exception {
        String mobile = in.getOrDefault("mobile", "");
        if (mobile.length() < 10) {
            return status("invalid mobile");
        }
        String code = otp();
        server.store.insert("rental_otps", Map.of("mobile", mobile, "otp", code));
        List<Map<String, String>> users = server.store.find("rental_users", "mobile", mobile);
        JSONObject out = new JSONObject().put("otp", code);
        if (users.isEmpty()) {
            out.put("status", "new user").put("user_id", "");
        } else {
            users.get(0).put("otp", code);
            out.put("status", "exit user").put("user_id", users.get(0).get("id"));
        }
        return StandInServer.Reply.json(new JSONArray().put(out).toString());
    }

    /** Registration goes through only with the OTP last issued to that number. */
    StandInServer.Reply register(StandInServer server, Map<String, String> in) throws Exception {
        String mobile = in.getOrDefault("mobile", "");
        List<Map<String, String>> issued = server.store.find("rental_otps", "mobile", mobile);
        String name = in.getOrDefault("name", "").trim();
        if (issued.isEmpty() || !issued.get(issued.size() - 1).get("otp").equals(in.getOrDefault("otp", "")) || name.isEmpty()) {
            return status("failed");
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("mobile", mobile);
        user.put("name", name);
        user.put("email", in.getOrDefault("email", ""));
        user.put("address1", in.getOrDefault("address", ""));
        user.put("otp", in.get("otp"));
        List<Map<String, String>> existing = server.store.find("rental_users", "mobile", mobile);
        Map<String, String> saved = existing.isEmpty() ? server.store.insert("rental_users", user) : existing.get(0);
        saved.putAll(user);
        return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", "success").put("user_id", saved.get("id"))).toString());
    }

    StandInServer.Reply loginCheck(StandInServer server, Map<String, String> in) throws Exception {
        List<Map<String, String>> users = server.store.find("rental_users", "id", in.getOrDefault("user_id", ""));
        if (users.isEmpty()) {
            return status("No User data found");
        }
        Map<String, String> u = users.get(0);
        JSONObject out = new JSONObject().put("status", "active").put("user_id", u.get("id")).put("name", u.get("name"))
                .put("mobile", u.get("mobile")).put("otp", u.get("otp")).put("email", u.get("email")).put("address1", u.get("address1"));
        return StandInServer.Reply.json(new JSONArray().put(out).toString());
    }

    /** A listing from a registered user: the form's property[...] fields and the uploaded photos. */
    StandInServer.Reply post(StandInServer server, StandInServer.Request request, Map<String, String> in) throws Exception {
        if (server.store.find("rental_users", "id", in.getOrDefault("user_id", "")).isEmpty()) {
            return StandInServer.Reply.text("failed: not registered");
        }
        Map<String, String> post = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : in.entrySet()) {
            Matcher m = Pattern.compile("property\\[(\\w+)\\]").matcher(e.getKey());
            post.put(m.matches() ? m.group(1) : e.getKey(), e.getValue());
        }
        if (post.getOrDefault("rent", "").isEmpty() && post.getOrDefault("type", "").isEmpty()) {
            return StandInServer.Reply.text("failed: empty listing");
        }
        String editId = in.getOrDefault("edit_id", "");
        List<Map<String, String>> old = editId.isEmpty() ? List.of() : server.store.find("rental_posts", "id", editId);
        // each post's photos under that post: the app names every upload alike
        String postId = old.isEmpty() ? String.valueOf(server.store.nextId("rental_posts", "id")) : editId;
        List<String> images = new ArrayList<>();
        Matcher file = Pattern.compile("name=\"rental_images\\[\\]\"; filename=\"([^\"]*)\"").matcher(request.text());
        while (file.find()) {
            images.add("https://www.rentals.example/rental/images/" + in.get("user_id") + "_" + postId + "_" + file.group(1));
            server.files.put(images.get(images.size() - 1).replaceFirst("https://[^/]+", ""), request.files.getOrDefault(file.group(1), new byte[0]));
        }
        post.remove("rental_images[]");
        post.put("images", String.join(",", images));
        post.put("type_id", post.getOrDefault("type", ""));
        post.put("district", post.getOrDefault("district", "") + "-" + districtName(post.getOrDefault("district", ""), false));
        post.put("taluk", post.getOrDefault("taluk", "") + "-" + districtName(post.getOrDefault("taluk", ""), true));
        post.put("cdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        post.put("post_status", "active");
        post.put("rand", String.valueOf(RANDOM.nextInt(100000)));
        if (!old.isEmpty()) {
            post.put("id", editId);
            old.get(0).putAll(post);
        } else {
            server.store.insert("rental_posts", post);
        }
        return StandInServer.Reply.text("[{\"status\":\"success\"}]");
    }

    /** My posts (user_id given) or everyone's active posts of one kind, filtered, 10 a page after last_id. */
    StandInServer.Reply list(StandInServer server, Map<String, String> in) throws Exception {
        String user = in.getOrDefault("user_id", "");
        boolean mine = in.containsKey("user_id");
        int page = 0;
        try {
            page = Integer.parseInt(in.getOrDefault("last_id", "0"));
        } catch (NumberFormatException ignored) {
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map<String, String> p : server.store.table("rental_posts")) {
            if (!p.getOrDefault("rent_sale", "").equals(in.getOrDefault("get_rent_sale", p.get("rent_sale")))) {
                continue;
            }
            if (mine) {
                if (!p.getOrDefault("user_id", "").equals(user)) {
                    continue;
                }
            } else if (!"active".equals(p.get("post_status")) || !matches(p, in)) {
                continue;
            }
            // the lists show the place: the name of the "id-name" kept for the edit form
            JSONObject row = row(p);
            row.put("district", row.getString("district").replaceFirst("^[^-]*-", "")).put("taluk", row.getString("taluk").replaceFirst("^[^-]*-", ""));
            rows.add(row);
        }
        String sort = in.getOrDefault("asc", "");
        if (sort.startsWith("rent_") || sort.startsWith("deposit_")) {
            String key = sort.substring(0, sort.indexOf('_'));
            rows.sort((a, b) -> Long.compare(number(a.optString(key)), number(b.optString(key))) * (sort.endsWith("desc") ? -1 : 1));
        }
        JSONArray out = new JSONArray();
        for (int i = page * 10; i < rows.size() && i < page * 10 + 10; i++) {
            out.put(rows.get(i));
        }
        return out.length() == 0 ? status("No Data") : StandInServer.Reply.json(out.toString());
    }

    static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The list's filters: type, district and city ids, rent range, and the ticked options. */
    static boolean matches(Map<String, String> p, Map<String, String> in) throws Exception {
        String type = in.getOrDefault("type", "");
        if (!type.isEmpty() && !type.equals(p.get("type"))) {
            return false;
        }
        String district = in.getOrDefault("district", "");
        if (!district.isEmpty() && !p.getOrDefault("district", "").startsWith(district + "-")) {
            return false;
        }
        String taluk = in.getOrDefault("taluk", "");
        if (!taluk.isEmpty() && !p.getOrDefault("taluk", "").startsWith(taluk + "-")) {
            return false;
        }
        long rent = number(p.getOrDefault("rent", "0"));
        String from = in.getOrDefault("rentFrom", ""), to = in.getOrDefault("rentTo", "");
        if (!from.isEmpty() && rent < number(from) || !to.isEmpty() && number(to) > 0 && rent > number(to)) {
            return false;
        }
        for (String key : new String[]{"available_for", "facing", "roof_type", "toilet_type", "property_type"}) {
            String want = in.getOrDefault(key, "");
            if (want.isEmpty()) {
                continue;
            }
            boolean any = false;
            for (String w : want.split(",")) {
                any |= !w.isEmpty() && ("," + p.getOrDefault(key, "") + ",").contains("," + w + ",");
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /** The owner's activate, deactivate and delete of a post. */
    StandInServer.Reply change(StandInServer server, Map<String, String> in) throws Exception {
        // the app sends "DeletePost" and knows the delete by the "DeletedPost" answered
        String action = in.get("action").equals("DeletePost") ? "DeletedPost" : in.get("action");
        List<Map<String, String>> found = server.store.find("rental_posts", "id", in.getOrDefault("id", ""));
        if (found.isEmpty()) {
            return status("failed");
        }
        if (action.equals("DeletedPost")) {
            server.store.table("rental_posts").remove(found.get(0));
        } else {
            found.get(0).put("post_status", action.equals("InActivePost") ? "inactive" : "active");
        }
        return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", "success").put("action", action)).toString());
    }
}
