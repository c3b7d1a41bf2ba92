/*
 * Answers the directory app's form posts from the shared store, with one route that switches on
 * the posted action. Several actions find a provider row by userid, or by mobile number and type,
 * set fields on that map and reply through one, a JSON array holding one object. Registration
 * takes its userid from the store's next id and fills default flags and dates. It then copies the
 * posted fields, derives the district, city and category names, and serves an uploaded photo under
 * two addresses. The list applies its filters, skips ten matches per page and keeps at most ten.
 * Providers are read back through row, which gives every listed field and leaves unset ones empty.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The service-provider directory (sytaria): /calendar/services/api/data_1.php (the
 * "action" field picks the job: the number check with OTP, number change, categories, districts,
 * register and edit_profile, the provider list with its filters, a provider's own record, DND,
 * delete, feedback), the provider's page viewdetails.php, the plans page and the payment page
 * (which answers unpaid), the terms page. Providers are kept in the store ("sytaria_users"), the
 * issued codes in "sytaria_otps", feedback in "sytaria_feedback".
 */
public class ServiceDirectoryRoutes implements StandInServer.Routes {

    /** The server's own category table per provider type: id, name (the astrologers', then the priests'). */
    static final String[][] CATEGORIES = {{"1", "ஜாதகம் பார்த்தல்"}, {"2", "திருமண பொருத்தம்"}, {"3", "கிரகப் பிரவேசம்"}};
    static final String[][] POOJA = {{"4", "கணபதி ஹோமம்"}, {"5", "திருமணம்"}, {"6", "சஷ்டியப்த பூர்த்தி"}};

    /** The categories of a type: the other types have none. */
    static String[][] categories(String type) {
        return "ஜோதிடர்".equals(type) ? CATEGORIES : "ஐயர்".equals(type) ? POOJA : new String[0][];
    }

    /** Every field a provider is read back with. */
    static final String[] FIELDS = {"userid", "name", "type", "category", "gender", "address", "district", "city", "mobileno", "email",
            "is_education", "education", "experience", "other_details", "photo", "other_photo", "district_name", "city_name",
            "category_name", "is_kyc_verify", "fb_links", "youtube_links", "web_links", "door_no", "street", "place_name", "pincode",
            "otp", "start_date", "end_date", "paystatus", "is_active", "is_delete", "is_dnd", "is_verify", "callcount", "viewcount",
            "plan_name", "paid_amt", "premium_status", "server_date", "transaction_status", "upcoming_end_date", "upcoming_paid_amt",
            "upcoming_paystatus", "upcoming_plan_name", "upcoming_start_date", "upcoming_transaction_status"};

    static StandInServer.Reply one(JSONObject row) {
        return StandInServer.Reply.json(new JSONArray().put(row).toString());
    }

    static StandInServer.Reply status(String status) throws Exception {
        return one(new JSONObject().put("status", status));
    }

    static JSONObject row(Map<String, String> user) throws Exception {
        JSONObject row = new JSONObject();
        for (String f : FIELDS) {
            row.put(f, user.getOrDefault(f, ""));
        }
        return row;
    }

    static Map<String, String> user(StandInServer server, String userid) {
        List<Map<String, String>> found = server.store.find("sytaria_users", "userid", userid);
        return found.isEmpty() ? null : found.get(0);
    }

    static String issue(StandInServer server, String mobile) throws Exception {
        String otp = RentalRoutes.otp();
        Map<String, String> row = new LinkedHashMap<>();
        row.put("mobile", mobile);
        row.put("otp", otp);
        server.store.insert("sytaria_otps", row);
        return otp;
    }

    /** The names of the ids, each followed by a comma ("a,b,"): the app drops the last one. */
    static String categoryNames(String ids) {
        StringBuilder names = new StringBuilder();
        for (String id : ids.split(",")) {
            for (String[][] table : new String[][][]{CATEGORIES, POOJA}) {
                for (String[] c : table) {
                    if (c[0].equals(id)) {
                        names.append(c[1]).append(",");
                    }
                }
            }
        }
        return names.toString();
    }

    static StandInServer.Reply checkUser(StandInServer server, Map<String, String> in) throws Exception {
        String mobile = in.getOrDefault("mobileno", "");
        Map<String, String> found = null;
        for (Map<String, String> u : server.store.find("sytaria_users", "mobileno", mobile)) {
            if (u.get("type").equals(in.getOrDefault("type", ""))) {
                found = u;
            }
        }
        return one(new JSONObject().put("status", found == null ? "new user" : "existing user").put("otp", issue(server, mobile))
                .put("userid", found == null ? "" : found.get("userid")).put("is_delete", found == null ? "0" : found.get("is_delete")));
    }

    /** register and edit_profile: the form's fields; a photo part is kept as the profile_pic address, and where the provider's page reads it (progimg_, prog_otherimg_). */
    static StandInServer.Reply save(StandInServer server, StandInServer.Request request, Map<String, String> in, boolean edit) throws Exception {
        Map<String, String> u = edit ? user(server, in.getOrDefault("userid", "")) : null;
        if (edit && u == null) {
            return status("Failed");
        }
        if (u == null) {
            u = new LinkedHashMap<>();
            u.put("userid", String.valueOf(server.store.nextId("sytaria_users", "userid")));
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            u.put("start_date", today);
            u.put("end_date", today);
            u.put("server_date", today);
            u.put("paystatus", "unpaid");
            u.put("is_active", "1");
            u.put("is_delete", "0");
            u.put("is_dnd", "0");
            u.put("is_verify", "0");
            u.put("is_kyc_verify", "0");
            u.put("callcount", "0");
            u.put("viewcount", "0");
            u = server.store.insert("sytaria_users", u);
        }
        for (String f : new String[]{"mobileno", "type", "category", "name", "gender", "district", "city", "is_education", "education",
                "experience", "email", "other_details", "fb_links", "youtube_links", "web_links", "door_no", "street", "place_name", "pincode"}) {
            u.put(f, in.getOrDefault(f, ""));
        }
        u.put("district_name", RentalRoutes.districtName(u.get("district"), false));
        u.put("city_name", RentalRoutes.districtName(u.get("city"), true));
        u.put("category_name", categoryNames(u.get("category")));
        u.put("address", u.get("door_no") + ", " + u.get("street") + ", " + u.get("place_name"));
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        String pics = "https://www.calendar-backend.example/calendar/services/profile_pic/";
        if (body.contains("name=\"image\"")) {
            u.put("photo", pics + u.get("userid") + ".jpg");
            keep(server, request, body, "image", u.get("photo"));
            keep(server, request, body, "image", pics + "progimg_" + u.get("userid") + ".webp");
        } else if ("Remove_img".equals(in.get("image_string"))) {
            u.put("photo", "");
            server.files.remove("/calendar/services/profile_pic/progimg_" + u.get("userid") + ".webp");
        }
        if (body.contains("name=\"other_image\"")) {
            u.put("other_photo", pics + u.get("userid") + "_other.jpg");
            keep(server, request, body, "other_image", u.get("other_photo"));
            keep(server, request, body, "other_image", pics + "prog_otherimg_" + u.get("userid") + ".webp");
        } else if ("Remove_img".equals(in.get("otherimage_string"))) {
            u.put("other_photo", "");
            server.files.remove("/calendar/services/profile_pic/prog_otherimg_" + u.get("userid") + ".webp");
        }
        // one object on one line: the form reads the reply's lines as a list
        return StandInServer.Reply.json(row(u).put("status", edit ? "Updated Successfully" : "Registered Successfully").toString());
    }

    /** Serves the bytes of the file part "field" at the address given it. */
    static void keep(StandInServer server, StandInServer.Request request, String body, String field, String address) {
        java.util.regex.Matcher file = java.util.regex.Pattern.compile("name=\"" + field + "\"; filename=\"([^\"]*)\"").matcher(body);
        if (file.find()) {
            server.files.put(address.replaceFirst("https://[^/]+", ""), request.files.getOrDefault(file.group(1), new byte[0]));
        }
    }

    /** The list: providers of the type, not deleted, matching each filter that is set; ten a page. */
    static StandInServer.Reply list(StandInServer server, Map<String, String> in) throws Exception {
        JSONArray out = new JSONArray();
        int page = Integer.parseInt(in.getOrDefault("load", "0").isEmpty() ? "0" : in.get("load"));
        int skip = page * 10;
        String favorite = in.getOrDefault("favorite", "");
        for (Map<String, String> u : server.store.table("sytaria_users")) {
            if (!u.get("type").equals(in.getOrDefault("type", "")) || !"0".equals(u.get("is_delete"))
                    || !matches(u.get("district"), in.get("district")) || !matches(u.get("city"), in.get("city"))
                    || !matches(u.get("gender"), in.get("gender")) || !matches(u.get("is_education"), in.get("is_education"))
                    || (!favorite.isEmpty() && !("," + favorite + ",").contains("," + u.get("userid") + ","))
                    || !anyCategory(u.get("category"), in.get("category")) || !experience(u.get("experience"), in.get("experience"))) {
                continue;
            }
            if (skip-- > 0) {
                continue;
            }
            if (out.length() < 10) {
                out.put(row(u));
            }
        }
        return out.length() == 0 ? status("No Data") : StandInServer.Reply.json(out.toString());
    }

    static boolean matches(String value, String filter) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    static boolean anyCategory(String value, String filter) {
        if (filter == null || filter.isEmpty()) {
            return true;
        }
        for (String id : filter.split(",")) {
            if (("," + value + ",").contains("," + id + ",")) {
                return true;
            }
        }
        return false;
    }

    /** "equal-1", "2-3", "3-5", "5-" style ranges of years. */
    static boolean experience(String value, String filter) {
        if (filter == null || filter.isEmpty()) {
            return true;
        }
        int years;
        try {
            years = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        String[] range = filter.replace("equal", "0").split("-", -1);
        int low = range[0].isEmpty() ? 0 : Integer.parseInt(range[0]);
        int high = range.length < 2 || range[1].isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(range[1]);
        return years >= low && years <= high;
    }

    static StandInServer.Reply html(String body) {
        return new StandInServer.Reply(200, "text/html; charset=utf-8",
                ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void register(StandInServer server) {
        server.route("/calendar/services/api/data_1.php", request -> {
            Map<String, String> in = RentalRoutes.fields(request);
            switch (in.getOrDefault("action", "")) {
                case "check_user": return checkUser(server, in);
                case "editmobile": {
                    String mobile = in.getOrDefault("newmobile", "");
                    for (Map<String, String> u : server.store.find("sytaria_users", "mobileno", mobile)) {
                        if (u.get("type").equals(in.getOrDefault("type", ""))) {
                            return status("exits");
                        }
                    }
                    return one(new JSONObject().put("status", "otp sent").put("otp", issue(server, mobile)).put("userid", in.getOrDefault("userid", "")));
                }
                case "changed": {
                    Map<String, String> u = user(server, in.getOrDefault("userid", ""));
                    if (u == null) {
                        return status("Failed");
                    }
                    u.put("mobileno", in.getOrDefault("newmobile", ""));
                    return status("changed");
                }
                case "get_category_new": {
                    JSONArray cats = new JSONArray();
                    for (String[] c : categories(in.getOrDefault("type", ""))) {
                        cats.put(new JSONObject().put("category_id", c[0]).put("category", c[1]));
                    }
                    // a type with no categories: "Failed", which hides the form's category section
                    return one(new JSONObject().put("category", cats.length() == 0 ? "Failed" : cats.toString()).put("keyword", "http,www"));
                }
                case "get_category": {
                    JSONArray cats = new JSONArray();
                    for (String[] c : categories(in.getOrDefault("type", ""))) {
                        cats.put(new JSONObject().put("category_id", c[0]).put("category", c[1]));
                    }
                    return StandInServer.Reply.json(cats.toString());
                }
                case "get_district": {
                    JSONArray out = new JSONArray();
                    for (String[] d : RentalRoutes.DISTRICTS) {
                        JSONArray cities = new JSONArray();
                        for (int i = 2; i < d.length; i++) {
                            String[] c = d[i].split(":");
                            cities.put(new JSONObject().put("city_id", c[0]).put("city_name", c[1]));
                        }
                        out.put(new JSONObject().put("district_id", d[0]).put("district_name", d[1]).put("city", cities.toString()));
                    }
                    return StandInServer.Reply.json(out.toString());
                }
                case "register": return save(server, request, in, false);
                case "edit_profile": return save(server, request, in, true);
                case "get_user_details": return list(server, in);
                case "existing_user": {
                    Map<String, String> u = user(server, in.getOrDefault("userid", ""));
                    return u == null ? status("No Data") : one(row(u));
                }
                case "dnd": {
                    Map<String, String> u = user(server, in.getOrDefault("userid", ""));
                    if (u == null) {
                        return status("Failed");
                    }
                    u.put("is_dnd", in.getOrDefault("dnd_value", "0"));
                    return status("success");
                }
                case "delete_user": {
                    Map<String, String> u = user(server, in.getOrDefault("userid", ""));
                    if (u == null) {
                        return status("Failed");
                    }
                    u.put("is_delete", "1");
                    return status("success");
                }
                case "feedback": {
                    Map<String, String> f = new LinkedHashMap<>();
                    for (String k : new String[]{"userid", "type", "queres", "aid", "rating"}) {
                        f.put(k, in.getOrDefault(k, ""));
                    }
                    server.store.insert("sytaria_feedback", f);
                    return status("success");
                }
                default: return status("failed");
            }
        });
        server.route("/calendar/services/api/viewdetails.php", request -> {
            Map<String, String> u = user(server, request.param("id"));
            if (u == null) {
                return html("<p>No Data</p>");
            }
            u.put("viewcount", String.valueOf(Integer.parseInt(u.getOrDefault("viewcount", "0")) + 1));
            return html("<h2>" + u.get("name") + "</h2><p>" + u.get("category_name").replaceAll(",$", "") + "</p><p>" + u.get("district_name") + ", "
                    + u.get("city_name") + "</p><p>" + u.get("experience") + "</p><a href=\"tel:" + u.get("mobileno") + "\">"
                    + u.get("mobileno") + "</a>");
        });
        server.route("/calendar/services/api/plans.php", request -> html("<p>" + request.param("type") + "</p><p>1 year</p>"));
        // the payment page: no payment goes through here
        server.route("/calendar/services/paytm/pgRedirect_site.php", request ->
                html("<p>unpaid</p><script>if (window.Android) Android.showToast('failed');</script>"));
        server.route("/calendar/services/terms_conditions.php", request -> html("<p>Terms</p>"));
    }
}
