package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Part 10, the calendar-services library (s2 calsvc): /calendar/services/api/calendar_services.php,
 * one form post whose "action" field picks the job. It works on the same providers as the older
 * directory (ServiceDirectoryRoutes, store table "sytaria_users"): the provider list with its filters
 * and favourites ("No data" when nothing matches), the districts with their cities as lists, and the
 * reports on a provider (kept in "sytaria_feedback").
 */
public class CalendarServicesRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("/calendar/services/api/calendar_services.php", request -> {
            Map<String, String> in = RentalRoutes.fields(request);
            switch (in.getOrDefault("action", "")) {
                case "get_user_details": {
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
