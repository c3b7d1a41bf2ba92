/*
 * Each route reads the request's fields, branches on its "action" and reads or changes rows in the
 * shared store, answering with a JSON array or a plain status text. Sign-up and profile edits pass
 * only when the otp sent matches the last one issued for that mobile number in "ads_otps". Ads are
 * saved through save: a free-plan ad goes Live with a seven-day expiry, any other plan stays
 * Pending, and a renewal marks it again through free(). myAds and liveAds turn the stored district
 * and category ids into names through the fixed DISTRICTS and CATEGORIES tables, where a category
 * is kept as main@#@sub.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Classified ads (/classifiedsadmin/...): sign-up with an OTP that this server issues and
 * checks, the profile, the district/city and category tables, the plans, posting a free or paid
 * ad, my ads, renewal, and the payment page (which never takes a payment: ads stay unpaid).
 * Kept in the store: "ads_users", "ads".
 */
public class AdsRoutes implements StandInServer.Routes {

    static final String[][] DISTRICTS = {{"1", "சென்னை", "Chennai", "11:அடையாறு", "12:தாம்பரம்"}, {"2", "மதுரை", "Madurai", "21:மேலூர்"}};
    static final String[][] CATEGORIES = {{"1", "வாகனங்கள்", "Vehicles", "11:கார்", "12:பைக்"}, {"2", "வீட்டு பொருட்கள்", "Home", "21:மரச்சாமான்கள்"}};
    /** name, price, validity (days), districts allowed, gst %. The free plan allows one ad. */
    static final String[][] PLANS = {{"Free Plan", "0", "7", "1", "0"}, {"Silver Plan", "199", "30", "3", "18"}};

    static String name(String[][] table, String id, int column) {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return row[column];
            }
            for (int i = 3; i < row.length; i++) {
                if (row[i].startsWith(id + ":")) {
                    return row[i].substring(id.length() + 1);
                }
            }
        }
        return "";
    }

    static StandInServer.Reply status(String status) throws Exception {
        return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", status)).toString());
    }

    static JSONObject profile(Map<String, String> u) throws Exception {
        return new JSONObject().put("userid", u.get("id")).put("name", u.get("name")).put("mobileno", u.get("mobileno"))
                .put("otp", u.get("otp")).put("district", name(DISTRICTS, u.get("district"), 1)).put("city", name(DISTRICTS, u.get("city"), 1))
                .put("email", u.get("email")).put("gstno", u.get("gstno")).put("district_id", u.get("district")).put("city_id", u.get("city"));
    }

    @Override
    public void register(StandInServer server) {
        server.route("/classifiedsadmin/api/registration.php", request -> {
            Map<String, String> in = RentalRoutes.fields(request);
            String mobile = in.getOrDefault("mobileno", "");
            List<Map<String, String>> users = server.store.find("ads_users", "mobileno", mobile);
            switch (in.getOrDefault("action", "")) {
                case "check_user": {
                    if (mobile.length() < 10) {
                        return status("invalid mobile");
                    }
                    String otp = RentalRoutes.otp();
                    server.store.insert("ads_otps", Map.of("mobileno", mobile, "otp", otp));
                    String registered = users.isEmpty() || users.get(0).get("name") == null ? "new user" : "existing user";
                    return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", registered).put("otp", otp)).toString());
                }
                case "existing_user":
                    return users.isEmpty() ? status("No User data found") : StandInServer.Reply.json(new JSONArray().put(profile(users.get(0))).toString());
                case "register":
                case "edit_profile": {
                    List<Map<String, String>> issued = server.store.find("ads_otps", "mobileno", mobile);
                    if (issued.isEmpty() || !issued.get(issued.size() - 1).get("otp").equals(in.getOrDefault("otp", ""))
                            || in.getOrDefault("name", "").trim().isEmpty()) {
                        return StandInServer.Reply.text(in.get("action").equals("register") ? "Registration Failed" : "Updation Failed");
                    }
                    Map<String, String> user = users.isEmpty() ? server.store.insert("ads_users", Map.of("mobileno", mobile)) : users.get(0);
                    for (String key : new String[]{"name", "district", "city", "email", "gstno", "otp"}) {
                        user.put(key, in.getOrDefault(key, ""));
                    }
                    return StandInServer.Reply.json(new JSONArray().put(profile(user)).toString());
                }
                default:
                    return status("failed");
            }
        });
        server.route("/classifiedsadmin/api/getapi.php", request -> {
            Map<String, String> in = RentalRoutes.fields(request);
            switch (in.getOrDefault("action", "")) {
                case "get_city": {
                    JSONArray out = new JSONArray();
                    for (String[] d : DISTRICTS) {
                        JSONArray areas = new JSONArray();
                        for (int i = 3; i < d.length; i++) {
                            String[] c = d[i].split(":");
                            areas.put(new JSONObject().put("city_id", c[0]).put("city", c[1]));
                        }
                        out.put(new JSONObject().put("district_id", d[0]).put("district", d[1]).put("areas", areas.toString()));
                    }
                    return StandInServer.Reply.json(out.toString());
                }
                case "get_district": {
                    JSONArray categories = new JSONArray(), districts = new JSONArray();
                    for (String[] c : CATEGORIES) {
                        JSONArray subs = new JSONArray();
                        for (int i = 3; i < c.length; i++) {
                            String[] s = c[i].split(":");
                            subs.put(new JSONObject().put("catid", s[0]).put("category_tamil", s[1]).put("category_english", s[1]));
                        }
                        categories.put(new JSONObject().put("main_catid", c[0]).put("main_category_tamil", c[1])
                                .put("main_category_english", c[2]).put("categories", subs.toString()));
                    }
                    for (String[] d : DISTRICTS) {
                        districts.put(new JSONObject().put("district_id", d[0]).put("tamil", d[1]).put("english", d[2]));
                    }
                    return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("Category", categories.toString())
                            .put("District", districts.toString())).toString());
                }
                case "get_user_ads": return myAds(server, in.getOrDefault("userid", ""), "");
                case "get_plans": return plans(server, "");
                case "get_ads": return liveAds(server, in);
                default: return status("failed");
            }
        });
        server.route("/classifiedsadmin/api/advertisement.php", request -> {
            Map<String, String> in = RentalRoutes.fields(request);
            String action = in.getOrDefault("action", "");
            if (action.equals("get_plans_user")) {
                return plans(server, in.getOrDefault("userid", ""));
            }
            if (!action.equals("freead") && !action.equals("paidad")) {
                return status("failed");
            }
            if (server.store.find("ads_users", "id", in.getOrDefault("userid", "")).isEmpty() || in.getOrDefault("title", "").trim().isEmpty()) {
                return StandInServer.Reply.text("Ad Posting Failed");
            }
            if (action.equals("freead")) {
                for (Map<String, String> ad : server.store.find("ads", "userid", in.get("userid"))) {
                    if ("Free Plan".equals(ad.get("payplan"))) {
                        return StandInServer.Reply.text("Already posted free adcount");
                    }
                }
            }
            Map<String, String> ad = save(server, in, action.equals("freead") ? "Free Plan" : in.getOrDefault("payplan", ""));
            photos(server, request, in, ad);
            if (action.equals("freead")) {
                return StandInServer.Reply.text("Ad Posted Successfully");
            }
            return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("adid", ad.get("id")).put("status", "Go for Payment")).toString());
        });
        server.route("/classifiedsadmin/api/renewal.php", request -> {
            Map<String, String> in = RentalRoutes.fields(request);
            if ("get_renewal_ads".equals(in.get("action"))) {
                List<Map<String, String>> found = server.store.find("ads", "id", in.getOrDefault("adid", ""));
                return found.isEmpty() ? status("No Data") : myAds(server, found.get(0).get("userid"), found.get(0).get("id"));
            }
            if ("renewal_ads".equals(in.get("action"))) {
                List<Map<String, String>> found = server.store.find("ads", "id", in.getOrDefault("adid", in.getOrDefault("new_adid", "")));
                Map<String, String> ad = found.isEmpty() ? save(server, in, in.getOrDefault("payplan", "")) : found.get(0);
                ad.put("payplan", in.getOrDefault("payplan", ad.get("payplan")));
                photos(server, request, in, ad);
                for (String key : new String[]{"district", "category", "title", "description", "whatsappno", "url"}) {
                    if (in.containsKey(key)) {
                        ad.put(key, in.get(key));
                    }
                }
                if (free(ad.get("payplan"))) {
                    ad.put("expiry_date", expiry(7));
                    ad.put("status", "Live");
                    return StandInServer.Reply.text("Ad Posted Successfully");
                }
                ad.put("status", "Pending");
                return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("adid", ad.get("id")).put("status", "Go for Payment")).toString());
            }
            return status("failed");
        });
        // the payment page: no payment goes through, so the ad stays unpaid
        server.route("/classifiedsadmin/paytm/pgRedirect_site.php", request -> new StandInServer.Reply(200, "text/html; charset=utf-8",
                "<html><body><p>TXN_FAILURE: payment not available</p></body></html>".getBytes()));
    }

    /** A renewal names its plan by its price, or as "validity-gst"; a plan is free when its price is 0. */
    static boolean free(String payplan) {
        if (payplan.contains("Free Plan") || payplan.trim().equals("0")) {
            return true;
        }
        for (String[] p : PLANS) {
            if (payplan.equals(p[2] + "-" + p[4])) {
                return p[1].equals("0");
            }
        }
        return false;
    }

    static String expiry(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Each photo sent (image1, image2) is kept and served at the address the ad carries; "Remove_img" clears it. */
    static void photos(StandInServer server, StandInServer.Request request, Map<String, String> in, Map<String, String> ad) {
        for (String n : new String[]{"image1", "image2"}) {
            if (request.files.containsKey(in.getOrDefault(n, ""))) {
                ad.put(n, "https://ads.example/classifieds/" + ad.get("id") + "_" + System.nanoTime() + "_" + in.get(n));
                server.files.put(ad.get(n).replaceFirst("https://[^/]+", ""), request.files.get(in.get(n)));
            } else if ("Remove_img".equals(in.get(n + "_string"))) {
                ad.put(n, "");
            }
        }
    }

    Map<String, String> save(StandInServer server, Map<String, String> in, String plan) {
        Map<String, String> ad = new LinkedHashMap<>();
        for (String key : new String[]{"userid", "district", "category", "title", "description", "whatsappno", "url", "gstno"}) {
            ad.put(key, in.getOrDefault(key, ""));
        }
        ad.put("payplan", plan);
        boolean free = plan.contains("Free Plan");
        ad.put("status", free ? "Live" : "Pending");
        ad.put("TXN_STATUS", free ? "" : "TXN_PENDING");
        ad.put("expiry_date", free ? expiry(7) : "");
        return server.store.insert("ads", ad);
    }

    StandInServer.Reply myAds(StandInServer server, String user, String only) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, String> ad : server.store.find("ads", "userid", user)) {
            if (!only.isEmpty() && !only.equals(ad.get("id"))) {
                continue;
            }
            String district = ad.get("district").split(",")[0];
            String category = ad.get("category").contains("@#@") ? ad.get("category").split("@#@")[1] : ad.get("category");
            String main = ad.get("category").contains("@#@") ? ad.get("category").split("@#@")[0] : "";
            out.put(new JSONObject().put("adid", ad.get("id")).put("new_adid", ad.get("id")).put("userid", user).put("distid", ad.get("district"))
                    .put("distcount", String.valueOf(ad.get("district").split(",").length)).put("title", ad.get("title"))
                    .put("description", ad.get("description")).put("whatsappno", ad.get("whatsappno")).put("url", ad.get("url"))
                    .put("expiry_date", ad.get("expiry_date")).put("image1", ad.getOrDefault("image1", ""))
                    .put("image2", ad.getOrDefault("image2", "")).put("tamil", name(CATEGORIES, category, 1))
                    .put("category", name(CATEGORIES, category, 1)).put("category_id", category).put("main_category", name(CATEGORIES, main, 1))
                    .put("main_category_id", main).put("gstno", ad.get("gstno")).put("TXN_STATUS", ad.get("TXN_STATUS"))
                    .put("status", ad.get("status")).put("district_name", name(DISTRICTS, district, 1)));
        }
        return out.length() == 0 ? status("No Data") : StandInServer.Reply.json(out.toString());
    }

    /**
     * Everyone's live, unexpired ads, newest first, 10 a page ("load"), of the district, main
     * category and category sent ("0" for any).
     */
    StandInServer.Reply liveAds(StandInServer server, Map<String, String> in) throws Exception {
        String district = in.getOrDefault("districtid", "0"), main = in.getOrDefault("main_categoryid", "0"), category = in.getOrDefault("categoryid", "0");
        int page = in.getOrDefault("load", "0").matches("\\d+") ? Integer.parseInt(in.get("load")) : 0;
        JSONArray out = new JSONArray();
        int skipped = 0;
        List<Map<String, String>> ads = server.store.table("ads");
        for (int i = ads.size() - 1; i >= 0 && out.length() < 10; i--) {
            Map<String, String> ad = ads.get(i);
            String[] cat = ad.get("category").contains("@#@") ? ad.get("category").split("@#@") : new String[]{"", ad.get("category")};
            boolean match = "Live".equals(ad.get("status")) && ad.get("expiry_date").compareTo(expiry(0)) >= 0
                    && (district.equals("0") || java.util.Arrays.asList(ad.get("district").split(",")).contains(district))
                    && (main.equals("0") || main.equals(cat[0])) && (category.equals("0") || category.equals(cat[1]));
            if (match && skipped++ >= page * 10) {
                out.put(new JSONObject().put("id", ad.get("id")).put("main_category", name(CATEGORIES, cat[0], 1))
                        .put("category", name(CATEGORIES, cat[1], 1)).put("title", ad.get("title")).put("description", ad.get("description"))
                        .put("whatsappno", ad.get("whatsappno")).put("url", ad.get("url"))
                        .put("image1", ad.getOrDefault("image1", "")).put("image2", ad.getOrDefault("image2", "")));
            }
        }
        return out.length() == 0 ? status("No Data") : StandInServer.Reply.json(out.toString());
    }

    /** The plans; a user who already used the free plan has it counted (adcount). */
    StandInServer.Reply plans(StandInServer server, String user) throws Exception {
        JSONArray out = new JSONArray();
        for (String[] p : PLANS) {
            int used = 0;
            for (Map<String, String> ad : server.store.find("ads", "userid", user)) {
                used += p[0].equals(ad.get("payplan")) ? 1 : 0;
            }
            double perDay = Double.parseDouble(p[1]) / Double.parseDouble(p[2]);
            out.put(new JSONObject().put("name", p[0]).put("price", p[1]).put("validity", p[2]).put("tag", p[3])
                    .put("gst_percent", p[4]).put("per_day_cost", String.format("%.2f", perDay)).put("adcount", String.valueOf(used)));
        }
        return StandInServer.Reply.json(out.toString());
    }
}
