package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Temple festivals (melratro.Kovil_view). The festivals are kept in the "temple_festivals" table
 * (the fields the screen reads, event_date as yyyy-MM-dd, and the state_id, district_id and
 * city_id of the temple); the places in "temple_states" (state_id, state_name),
 * "temple_districts" (district_id, district, state_id) and "temple_taluks" (taluk_id, taluk,
 * district_id).
 */
public class TempleRoutes implements StandInServer.Routes {
    private static final String[] FIELDS = {"temple_name", "festival_name", "festival_desc", "fest_from", "fest_to",
            "tamil", "event_date", "event_time", "event_details", "tam_day", "tam_year", "tam_month", "day_of"};

    @Override
    public void register(StandInServer server) {
        // {"action": festival_default (today) | festival_date_wise (mode week | month, or
        // date_range "'from' AND 'to'") | festival_place_wise (mode state | district | city, with
        // state_id | district_id | city_id)} gives the festivals found in event_date order, or "No
        // data Found"; {"action": "state_district_city"} gives the places.
        server.route("/apps/tc_apps/kovilkal/data.php", request -> {
            JSONObject asked = new JSONObject(request.text().isEmpty() ? "{}" : request.text());
            String action = asked.optString("action");
            if (action.equals("state_district_city")) {
                return StandInServer.Reply.json(places(server).toString());
            }
            LocalDate today = LocalDate.now();
            LocalDate from = null;
            LocalDate to = null;
            String placeKey = null;
            if (action.equals("festival_default")) {
                from = today;
                to = today;
            } else if (action.equals("festival_date_wise") && asked.optString("mode").equals("week")) {
                from = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                to = from.plusDays(6);
            } else if (action.equals("festival_date_wise") && asked.optString("mode").equals("month")) {
                from = today.withDayOfMonth(1);
                to = today.with(TemporalAdjusters.lastDayOfMonth());
            } else if (action.equals("festival_date_wise")) {
                String[] range = asked.optString("date_range").replace("'", "").split(" AND ");
                if (range.length == 2) {
                    from = LocalDate.parse(range[0].trim());
                    to = LocalDate.parse(range[1].trim());
                }
            } else if (action.equals("festival_place_wise")) {
                placeKey = asked.optString("mode") + "_id";
            }
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> row : server.store.table("temple_festivals")) {
                if (placeKey != null) {
                    if (asked.optString(placeKey).equals(row.get(placeKey))) {
                        found.add(row);
                    }
                } else if (from != null) {
                    LocalDate day = LocalDate.parse(row.get("event_date"));
                    if (!day.isBefore(from) && !day.isAfter(to)) {
                        found.add(row);
                    }
                }
            }
            if (found.isEmpty()) {
                return StandInServer.Reply.text("No data Found");
            }
            found.sort((a, b) -> a.get("event_date").compareTo(b.get("event_date")));
            JSONArray out = new JSONArray();
            for (Map<String, String> row : found) {
                JSONObject festival = new JSONObject();
                for (String field : FIELDS) {
                    festival.put(field, row.getOrDefault(field, ""));
                }
                out.put(festival);
            }
            return StandInServer.Reply.json(out.toString());
        });
    }

    /** One row: "district" the states, each with its districts; "taluks" the districts, each with its taluks. */
    private static JSONArray places(StandInServer server) throws org.json.JSONException {
        JSONArray states = new JSONArray();
        for (Map<String, String> state : server.store.table("temple_states")) {
            JSONArray districts = new JSONArray();
            for (Map<String, String> district : server.store.find("temple_districts", "state_id", state.get("state_id"))) {
                districts.put(new JSONObject().put("district_id", district.get("district_id")).put("district", district.get("district")));
            }
            states.put(new JSONObject().put("state_id", state.get("state_id")).put("state_name", state.get("state_name"))
                    .put("district_array", districts.toString()));
        }
        JSONArray districts = new JSONArray();
        for (Map<String, String> district : server.store.table("temple_districts")) {
            JSONArray taluks = new JSONArray();
            for (Map<String, String> taluk : server.store.find("temple_taluks", "district_id", district.get("district_id"))) {
                taluks.put(new JSONObject().put("taluk_id", taluk.get("taluk_id")).put("taluk", taluk.get("taluk")));
            }
            districts.put(new JSONObject().put("district_id", district.get("district_id")).put("district", district.get("district"))
                    .put("taluk_array", taluks.toString()));
        }
        return new JSONArray().put(new JSONObject().put("district", states.toString()).put("taluks", districts.toString()));
    }
}
