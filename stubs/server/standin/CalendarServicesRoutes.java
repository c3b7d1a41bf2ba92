package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The calendar-services library: /calendar/services/api/calendar_services.php,
 * one form (or multipart) post whose "action" field picks the job. It works on the same providers as
 * the older directory (ServiceDirectoryRoutes, store tables "sytaria_users" and "sytaria_otps"): the
 * number check that issues an OTP, the number change, the categories (as lists) and districts (with
 * their cities as lists), register and edit_profile, the provider list with its filters and
 * favourites ("No data" when nothing matches), the reports on a provider ("sytaria_feedback"), and
 * the other services the grid shows after the app's four types ("cs_other_services": name, image;
 * what the maker publishes: an empty table is filled with a few).
 */
public class CalendarServicesRoutes implements StandInServer.Routes {

    static JSONArray categories() throws Exception {
        JSONArray cats = new JSONArray();
        for (String[] c : ServiceDirectoryRoutes.CATEGORIES) {
            cats.put(new JSONObject().put("category_id", c[0]).put("category", c[1]));
        }
        return cats;
    }

    @Override
    public void register(StandInServer server) {
        server.route("/calendar/services/api/calendar_services.php", request -> {
            Map<String, String> in = RentalRoutes.fields(request);
            switch (in.getOrDefault("action", "")) {
                case "otherservice": {
                    server.store.ship("cs_other_services", new String[]{"name", "image"},
                            new String[][]{{"நாடி ஜோதிடம்", "cst_icon_other_service"}, {"வாஸ்து ஆலோசகர்கள்", "cst_icon_other_service"},
                                    {"திருமணத் தகவல் மையங்கள்", "cst_icon_other_service"}});
                    JSONArray out = new JSONArray();
                    for (Map<String, String> row : server.store.table("cs_other_services")) {
                        out.put(new JSONObject().put("name", row.get("name")).put("image", row.getOrDefault("image", "")));
                    }
                    return StandInServer.Reply.json(out.toString());
                }
                case "check_user": return ServiceDirectoryRoutes.checkUser(server, in);
                case "editmobile": {
                    String mobile = in.getOrDefault("newmobile", "");
                    for (Map<String, String> u : server.store.find("sytaria_users", "mobileno", mobile)) {
                        if (u.get("type").equals(in.getOrDefault("type", ""))) {
                            return ServiceDirectoryRoutes.status("exits");
                        }
                    }
                    return ServiceDirectoryRoutes.one(new JSONObject().put("status", "otp sent")
                            .put("otp", ServiceDirectoryRoutes.issue(server, mobile)).put("userid", in.getOrDefault("userid", "")));
                }
                case "changed": {
                    Map<String, String> u = ServiceDirectoryRoutes.user(server, in.getOrDefault("userid", ""));
                    if (u == null) {
                        return ServiceDirectoryRoutes.status("Failed");
                    }
                    u.put("mobileno", in.getOrDefault("newmobile", ""));
                    return ServiceDirectoryRoutes.status("changed");
                }
                case "get_category": return StandInServer.Reply.json(categories().toString());
                case "get_category_new":
                    return ServiceDirectoryRoutes.one(new JSONObject().put("category", categories()).put("keyword", "http,www"));
                case "register": return ServiceDirectoryRoutes.save(server, request, in, false);
                case "edit_profile": return ServiceDirectoryRoutes.save(server, request, in, true);
                case "get_user_details": {
                    // the experience ranges the filter sends: "above-5" is five years and more
                    String experience = in.getOrDefault("experience", "");
                    if (experience.startsWith("above-")) {
                        in.put("experience", experience.substring("above-".length()) + "-");
                    }
                    JSONArray rows = new JSONArray(new String(ServiceDirectoryRoutes.list(server, in).body, "UTF-8"));
                    if ("No Data".equals(rows.getJSONObject(0).optString("status"))) {
                        return ServiceDirectoryRoutes.status("No data");
                    }
                    return StandInServer.Reply.json(rows.toString());
                }
                case "get_district": {
                    JSONArray out = new JSONArray();
                    for (String[] d : RentalRoutes.DISTRICTS) {
                        JSONArray cities = new JSONArray();
                        for (int i = 2; i < d.length; i++) {
                            String[] c = d[i].split(":");
                            cities.put(new JSONObject().put("city_id", c[0]).put("city_name", c[1]));
                        }
                        out.put(new JSONObject().put("district_id", d[0]).put("district_name", d[1]).put("city", cities));
                    }
                    return StandInServer.Reply.json(out.toString());
                }
                case "feedback": {
                    if (ServiceDirectoryRoutes.user(server, in.getOrDefault("userid", "")) == null) {
                        return ServiceDirectoryRoutes.status("failed");
                    }
                    Map<String, String> f = new java.util.LinkedHashMap<>();
                    for (String k : new String[]{"userid", "type", "queres", "aid", "rating"}) {
                        f.put(k, in.getOrDefault(k, ""));
                    }
                    server.store.insert("sytaria_feedback", f);
                    return ServiceDirectoryRoutes.status("success");
                }
                default: return ServiceDirectoryRoutes.status("failed");
            }
        });
    }
}
