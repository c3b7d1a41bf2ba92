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
 * district_id). These are what the maker publishes: a table left empty is filled from the rows
 * below (the festivals dated today and the next days).
 */
public class TempleRoutes implements StandInServer.Routes {
    private static final String[] FIELDS = {"temple_name", "festival_name", "festival_desc", "fest_from", "fest_to",
            "tamil", "event_date", "event_time", "event_details", "tam_day", "tam_year", "tam_month", "day_of"};
    /** temple, festival, description, days from today, time, state, district, taluk. */
    static final String[][] FESTIVALS = {
            {"மீனாட்சி அம்மன் கோவில்", "தெப்பத் திருவிழா", "அம்மனும் சுவாமியும் தெப்பத்தில் எழுந்தருளல்.", "0", "காலை 6 மணி", "1", "11", "111"},
            {"கபாலீஸ்வரர் கோவில்", "அறுபத்து மூவர் உலா", "நாயன்மார் அறுபத்து மூவர் வீதி உலா.", "0", "மாலை 4 மணி", "1", "12", "121"},
            {"பிரகதீஸ்வரர் கோவில்", "சதய விழா", "ராஜராஜ சோழன் பிறந்த நட்சத்திர விழா.", "3", "காலை 8 மணி", "1", "13", "131"}};

    static void shipTemples(StandInServer server) {
        server.store.ship("temple_states", new String[]{"state_id", "state_name"}, new String[][]{{"1", "தமிழ்நாடு"}});
        server.store.ship("temple_districts", new String[]{"district_id", "district", "state_id"},
                new String[][]{{"11", "மதுரை", "1"}, {"12", "சென்னை", "1"}, {"13", "தஞ்சாவூர்", "1"}});
        server.store.ship("temple_taluks", new String[]{"taluk_id", "taluk", "district_id"},
                new String[][]{{"111", "மதுரை வடக்கு", "11"}, {"121", "மயிலாப்பூர்", "12"}, {"131", "தஞ்சாவூர்", "13"}});
        String[][] festivals = new String[FESTIVALS.length][];
        for (int i = 0; i < FESTIVALS.length; i++) {
            String[] f = FESTIVALS[i];
            LocalDate day = LocalDate.now().plusDays(Integer.parseInt(f[3]));
            // a festival of three days, whose first day this is
            festivals[i] = new String[]{f[0], f[1], f[2], day.toString(), f[4], f[5], f[6], f[7], day.toString(), day.plusDays(2).toString(), "1"};
        }
        server.store.ship("temple_festivals", new String[]{"temple_name", "festival_name", "festival_desc", "event_date", "event_time",
                "state_id", "district_id", "city_id", "fest_from", "fest_to", "day_of"}, festivals);
    }

    @Override
    public void register(StandInServer server) {
        // {"action": festival_default (today) | festival_date_wise (mode week | month, or
        // date_range "'from' AND 'to'") | festival_place_wise (mode state | district | city, with
        // state_id | district_id | city_id)} gives the festivals found in event_date order, or "No
        // data Found"; {"action": "state_district_city"} gives the places.
        server.route("/apps/tc_apps/kovilkal/data.php", request -> {
            shipTemples(server);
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
