package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Local events: the simple number registration (/apps/tc_apps/api/simple_reg.php, a
 * 4-digit OTP issued and marked used) and /apps/tc_apps/api/today_event.php (event types, the
 * state/district/taluk tables, posting and editing an event with photos, the lists, delete).
 * Users and events are kept in the store ("event_users", "events").
 */
public class EventRoutes implements StandInServer.Routes {

    static final String[][] TYPES = {{"1", "கோவில் திருவிழா"}, {"2", "கருத்தரங்கு"}, {"3", "பள்ளி நிகழ்ச்சி"}};
    static final String[][] STATES = {{"1", "தமிழ்நாடு", "Tamil Nadu"}};
    static final String[][] DISTRICTS = {{"1", "சென்னை", "Chennai", "1"}, {"2", "மதுரை", "Madurai", "1"}};
    static final String[][] TALUKS = {{"11", "அடையாறு", "Adyar", "1"}, {"21", "மேலூர்", "Melur", "2"}};

    static String name(String[][] table, String id) {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return row[1];
            }
        }
        return "";
    }

    static StandInServer.Reply noData() throws Exception {
        return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", "NoData")).toString());
    }

    @Override
    public void register(StandInServer server) {
        server.route("/apps/tc_apps/api/simple_reg.php", request -> {
            Map<String, String> in = RentalRoutes.fields(request);
            if ("reg".equals(in.get("action"))) {
                String phone = in.getOrDefault("phone", "");
                if (phone.length() < 10) {
                    return StandInServer.Reply.text("invalid phone");
                }
                List<Map<String, String>> users = server.store.find("event_users", "phone", phone);
                Map<String, String> user = users.isEmpty() ? server.store.insert("event_users", Map.of("phone", phone)) : users.get(0);
                user.put("name", in.getOrDefault("name", ""));
                user.put("otp", String.valueOf(1000 + RentalRoutes.RANDOM.nextInt(9000)));
                user.put("verified", "0");
                JSONObject out = new JSONObject().put("status", users.isEmpty() ? "new user" : "existing user").put("user_id", user.get("id"))
                        .put("name", user.get("name")).put("phone", phone).put("otp", user.get("otp"));
                return StandInServer.Reply.json(new JSONArray().put(out).toString());
            }
            if ("sucessotp".equals(in.get("action"))) {
                List<Map<String, String>> users = server.store.find("event_users", "id", in.getOrDefault("user_id", ""));
                if (users.isEmpty() || users.get(0).get("otp") == null) {
                    return StandInServer.Reply.text("failed");
                }
                users.get(0).put("verified", "1");
                return StandInServer.Reply.text("sucess");
            }
            return StandInServer.Reply.text("failed");
        });
        server.route("/apps/tc_apps/api/today_event.php", request -> {
            Map<String, String> in = RentalRoutes.fields(request);
            switch (in.getOrDefault("action", "")) {
                case "get_events_types": {
                    JSONArray out = new JSONArray();
                    for (String[] t : TYPES) {
                        out.put(new JSONObject().put("status", "success").put("id", t[0]).put("name", t[1]));
                    }
                    return StandInServer.Reply.json(out.toString());
                }
                case "get_districts": {
                    JSONArray states = new JSONArray(), districts = new JSONArray(), taluks = new JSONArray();
                    for (String[] s : STATES) {
                        states.put(new JSONObject().put("id", s[0]).put("tamil", s[1]).put("english", s[2]));
                    }
                    for (String[] d : DISTRICTS) {
                        districts.put(new JSONObject().put("id", d[0]).put("tamil", d[1]).put("english", d[2]).put("state", d[3]));
                    }
                    for (String[] t : TALUKS) {
                        taluks.put(new JSONObject().put("id", t[0]).put("tamil", t[1]).put("english", t[2]).put("district", t[3]));
                    }
                    JSONObject out = new JSONObject().put("State", states.toString()).put("District", districts.toString()).put("Taluk", taluks.toString());
                    return StandInServer.Reply.json(out.toString());
                }
                case "insert_eventes": return save(server, request, in);
                case "get_today_events": return list(server, in);
                case "delete_event": {
                    List<Map<String, String>> found = server.store.find("events", "id", in.getOrDefault("del_id", ""));
                    if (found.isEmpty()) {
                        return StandInServer.Reply.text("failed");
                    }
                    server.store.table("events").remove(found.get(0));
                    return StandInServer.Reply.text("delete_sucess");
                }
                default: return StandInServer.Reply.text("failed");
            }
        });
    }

    /** A new event, or an edit of one's own (edit_id), from a registered, verified number. */
    StandInServer.Reply save(StandInServer server, StandInServer.Request request, Map<String, String> in) throws Exception {
        List<Map<String, String>> users = server.store.find("event_users", "id", in.getOrDefault("user_id", ""));
        if (users.isEmpty() || !"1".equals(users.get(0).get("verified"))) {
            return StandInServer.Reply.text("inactive");
        }
        if (in.getOrDefault("title", "").trim().isEmpty()) {
            return StandInServer.Reply.text("failed");
        }
        Map<String, String> event = new LinkedHashMap<>();
        for (String key : new String[]{"user_id", "event_type", "title", "district", "state", "taluka", "address", "start_date", "end_date", "description"}) {
            event.put(key, in.getOrDefault(key, ""));
        }
        String editId = in.getOrDefault("edit_id", "");
        // each upload under an address of its own: the app names every upload alike
        String eventId = editId.isEmpty() ? String.valueOf(server.store.nextId("events", "id")) : editId;
        List<String> images = new ArrayList<>();
        Matcher file = Pattern.compile("name=\"uploaded_file\\[\\]\"; filename=\"([^\"]*)\"").matcher(request.text());
        while (file.find()) {
            images.add("https://events.example/apps/tc_apps/images/" + in.get("user_id") + "_" + System.nanoTime() + "_" + eventId + "_" + file.group(1));
            server.files.put(images.get(images.size() - 1).replaceFirst("https://[^/]+", ""), request.files.getOrDefault(file.group(1), new byte[0]));
        }
        if (!editId.isEmpty()) {
            List<Map<String, String>> old = server.store.find("events", "id", editId);
            if (old.isEmpty() || !old.get(0).get("user_id").equals(event.get("user_id"))) {
                return StandInServer.Reply.text("failed");
            }
            // the old photos but those remove_images names, each upload in a removed one's place, the rest after
            List<String> removed = Arrays.asList(in.getOrDefault("remove_images", "").split(","));
            List<String> kept = new ArrayList<>();
            for (String image : old.get(0).getOrDefault("images", "").split(",")) {
                if (!removed.contains(image)) {
                    kept.add(image);
                } else if (!images.isEmpty()) {
                    kept.add(images.remove(0));
                }
            }
            kept.addAll(images);
            event.put("images", String.join(",", kept));
            old.get(0).putAll(event);
            return StandInServer.Reply.text("update_sucess");
        }
        event.put("images", String.join(",", images));
        server.store.insert("events", event);
        return StandInServer.Reply.text("insert_sucess");
    }

    /** One's own events (userid) or everyone's, filtered by state, district, taluk and type; 10 a page from count. */
    StandInServer.Reply list(StandInServer server, Map<String, String> in) throws Exception {
        String user = in.getOrDefault("userid", "");
        JSONArray out = new JSONArray();
        int skip = (int) RentalRoutes.number(in.getOrDefault("count", "0"));
        int seen = 0;
        for (Map<String, String> e : server.store.table("events")) {
            if (!user.isEmpty() && !user.equals(e.get("user_id"))) {
                continue;
            }
            boolean match = true;
            for (String[] f : new String[][]{{"state", "state"}, {"district", "district"}, {"taluk", "taluka"}, {"typeid", "event_type"}}) {
                String want = java.net.URLDecoder.decode(in.getOrDefault(f[0], ""), "UTF-8");
                if (!want.isEmpty() && !("," + want + ",").contains("," + e.get(f[1]) + ",")) {
                    match = false;
                }
            }
            if (!match || seen++ < skip || out.length() >= 10) {
                continue;
            }
            // "type" is the type's id, "name" its name (the edit screen keeps the id as the tag)
            out.put(new JSONObject().put("status", "success").put("event_status", "active").put("id", e.get("id")).put("type", e.get("event_type"))
                    .put("name", name(TYPES, e.get("event_type"))).put("title", e.get("title"))
                    .put("district", name(DISTRICTS, e.get("district"))).put("city", name(TALUKS, e.get("taluka"))).put("state", name(STATES, e.get("state")))
                    .put("districtid", e.get("district")).put("cityid", e.get("taluka")).put("stateid", e.get("state"))
                    .put("address", e.get("address")).put("start_date", e.get("start_date")).put("end_date", e.get("end_date"))
                    .put("discrption", e.get("description")).put("user_id", e.get("user_id")).put("imge_url", e.get("images")));
        }
        return out.length() == 0 ? noData() : StandInServer.Reply.json(out.toString());
    }
}
