package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The other feature libraries.
 * <p>The dictionary's first-run data download: the data files are kept in the store's table
 * "dictionary_files" (name, data as Base64); a file not there is not found. The table left empty,
 * as on a fresh start, is filled with the dictionary that ships with the stand-in, stubs/server/dic_new.db
 * (the app's Dic_Unicode table: a few common English words with their Tamil words).
 * <p>The blood donor API (blood_donor_api.php, one "action" field per call): requests for blood
 * that the app posts are kept in "bd_needers", signed-in numbers in "bd_users"; the pick lists
 * bd_groups (id, blood_group), bd_times (id, time), bd_states (state_id, state_name), bd_taluks
 * (state_id, district_id, district, taluk_id, taluk) ship with the stand-in (master data that the
 * server holds: a list left empty, as on a fresh start, is filled from {@link #GROUPS}, {@link #TIMES}
 * and {@link #TALUKS}); the registered donors bd_donors (id, name, mobile, blood_group_id, place =
 * taluk id, dob) are those who signed in to donate with a name, group and taluk.
 * Lists come in pages of 10 after "lastid"; the first row says "YesData", or the one row "NoData".
 */
public class FeatureLibrariesRoutes implements StandInServer.Routes {
    static final int PAGE = 10;
    static final String[] GROUPS = {"A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-"};
    static final String[] TIMES = {"Immediately", "Within 24 hours", "Within a week"};
    /** Tamil Nadu's districts (id, name) with their taluks; a taluk's id is its district's id and its place, from 1. */
    static final String[][] TALUKS = {{"1", "Chennai", "Egmore", "Mylapore", "Guindy"}, {"2", "Madurai", "Madurai North", "Melur", "Usilampatti"},
            {"3", "Coimbatore", "Coimbatore North", "Pollachi", "Mettupalayam"}, {"4", "Salem", "Salem", "Attur", "Omalur"},
            {"5", "Tiruchirappalli", "Srirangam", "Manapparai", "Lalgudi"}, {"6", "Tirunelveli", "Tirunelveli", "Ambasamudram", "Nanguneri"},
            {"7", "Thanjavur", "Thanjavur", "Kumbakonam", "Pattukkottai"}};

    /** Fills each pick list that is empty from the shipped lists. */
    static synchronized void shipLists(StandInServer server) {
        if (server.store.table("bd_groups").isEmpty()) {
            for (int i = 0; i < GROUPS.length; i++) {
                server.store.insert("bd_groups", Map.of("id", String.valueOf(i + 1), "blood_group", GROUPS[i]));
            }
        }
        if (server.store.table("bd_times").isEmpty()) {
            for (int i = 0; i < TIMES.length; i++) {
                server.store.insert("bd_times", Map.of("id", String.valueOf(i + 1), "time", TIMES[i]));
            }
        }
        if (server.store.table("bd_states").isEmpty()) {
            server.store.insert("bd_states", Map.of("state_id", "33", "state_name", "Tamil Nadu"));
        }
        if (server.store.table("bd_taluks").isEmpty()) {
            for (String[] district : TALUKS) {
                for (int i = 2; i < district.length; i++) {
                    server.store.insert("bd_taluks", Map.of("state_id", "33", "district_id", district[0], "district", district[1],
                            "taluk_id", district[0] + (i - 1), "taluk", district[i]));
                }
            }
        }
    }

    @Override
    public void register(StandInServer server) {
        server.route("/blood_donor/blood_donor_api.php", request -> {
            shipLists(server);
            String action = request.param("action");
            switch (action == null ? "" : action) {
                case "get_bloodgroup": return rows(server.store.table("bd_groups"));
                case "get_timeing": return rows(server.store.table("bd_times"));
                case "get_all": return places(server);
                case "need_donor": return needDonor(server, request);
                case "search_reg_donor": return page(server, server.store.table("bd_donors"), request, false);
                case "get_all_need_donor": return page(server, server.store.table("bd_needers"), request, false);
                case "get_reg_donor": return page(server, server.store.table("bd_needers"), request, true);
                case "delete_donor": {
                    boolean removed = server.store.table("bd_needers").removeIf(r -> r.get("id").equals(request.param("id")));
                    return status(removed ? "success" : "failed");
                }
                case "update_timeing": {
                    List<Map<String, String>> found = server.store.find("bd_needers", "id", String.valueOf(request.param("id")));
                    List<Map<String, String>> time = server.store.find("bd_times", "id", String.valueOf(request.param("time")));
                    if (found.isEmpty() || time.isEmpty()) {
                        return status("failed");
                    }
                    found.get(0).put("time", time.get(0).get("time"));
                    return status("success");
                }
                case "donor_login": {
                    String mobile = String.valueOf(request.param("mobile"));
                    if (!mobile.matches("\\d{10}")) {
                        return status("failed");
                    }
                    if (server.store.find("bd_users", "mobile", mobile).isEmpty()) {
                        server.store.insert("bd_users", Map.of("mobile", mobile));
                    }
                    // the donate form's donor (name, group, taluk) is listed for searches, once per number
                    if (!request.param("name").isEmpty()) {
                        if (lookup(server, "bd_groups", "id", request.param("blood_group"), "id").isEmpty()
                                || lookup(server, "bd_taluks", "taluk_id", request.param("place"), "taluk").isEmpty()) {
                            return status("failed");
                        }
                        server.store.table("bd_donors").removeIf(r -> mobile.equals(r.get("mobile")));
                        server.store.insert("bd_donors", Map.of("name", request.param("name"), "mobile", mobile,
                                "blood_group_id", request.param("blood_group"), "place", request.param("place")));
                    }
                    return status("success");
                }
                default: return status("Invalid action");
            }
        });
        server.route("/Dictionary_Lib/dic_new.db", request -> {
            if (server.store.table("dictionary_files").isEmpty()) {
                server.store.insert("dictionary_files", Map.of("name", "dic_new.db",
                        "data", Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("stubs/server/dic_new.db")))));
            }
            List<Map<String, String>> files = server.store.find("dictionary_files", "name", "dic_new.db");
            if (files.isEmpty()) {
                return StandInServer.Reply.notFound();
            }
            return new StandInServer.Reply(200, "application/octet-stream",
                    Base64.getDecoder().decode(files.get(files.size() - 1).get("data")));
        });
    }

    static StandInServer.Reply status(String status) throws Exception {
        return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", status)).toString());
    }

    static StandInServer.Reply rows(List<Map<String, String>> rows) {
        JSONArray out = new JSONArray();
        for (Map<String, String> row : rows) {
            out.put(new JSONObject(row));
        }
        return StandInServer.Reply.json(out.toString());
    }

    static String lookup(StandInServer server, String table, String key, String value, String field) {
        List<Map<String, String>> found = server.store.find(table, key, String.valueOf(value));
        return found.isEmpty() ? "" : found.get(0).get(field);
    }

    /** The states, and each district of them with its taluks, as one element. */
    static StandInServer.Reply places(StandInServer server) throws Exception {
        JSONArray states = new JSONArray();
        for (Map<String, String> state : server.store.table("bd_states")) {
            states.put(new JSONObject().put("state_id", state.get("state_id")).put("state_name", state.get("state_name")));
        }
        Map<String, JSONObject> districts = new LinkedHashMap<>();
        for (Map<String, String> taluk : server.store.table("bd_taluks")) {
            JSONObject district = districts.get(taluk.get("district_id"));
            if (district == null) {
                district = new JSONObject().put("state_id", taluk.get("state_id")).put("district_id", taluk.get("district_id"))
                        .put("district", taluk.get("district")).put("taluk_array", new JSONArray());
                districts.put(taluk.get("district_id"), district);
            }
            district.getJSONArray("taluk_array").put(new JSONObject().put("taluk_id", taluk.get("taluk_id")).put("taluk", taluk.get("taluk")));
        }
        return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("district", states)
                .put("taluks", new JSONArray(new ArrayList<>(districts.values())))).toString());
    }

    static StandInServer.Reply needDonor(StandInServer server, StandInServer.Request request) throws Exception {
        String mobile = String.valueOf(request.param("mobile"));
        String group = lookup(server, "bd_groups", "id", request.param("blood_group"), "blood_group");
        String place = lookup(server, "bd_taluks", "taluk_id", request.param("place"), "taluk");
        if (!mobile.matches("\\d{10}") || group.isEmpty() || place.isEmpty()) {
            return status("failed");
        }
        Map<String, String> row = new LinkedHashMap<>();
        long next = 1;
        for (Map<String, String> other : server.store.table("bd_needers")) {
            next = Math.max(next, Long.parseLong(other.get("id")) + 1);
        }
        row.put("id", String.valueOf(next));
        row.put("name", String.valueOf(request.param("name")));
        row.put("mobile", mobile);
        row.put("mobile2", String.valueOf(request.param("mobile2")));
        row.put("blood_group_id", request.param("blood_group"));
        row.put("blood_group", group);
        row.put("place", request.param("place"));
        row.put("places", place);
        row.put("units", String.valueOf(request.param("unites")));
        row.put("time", lookup(server, "bd_times", "id", request.param("time"), "time"));
        row.put("hospital_name", String.valueOf(request.param("hospital_name")));
        row.put("email_id", String.valueOf(request.param("email_id")));
        row.put("cdate", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        row.put("otp", "");
        row.put("otp_status", "0");
        server.store.insert("bd_needers", row);
        return status("success");
    }

    /**
     * One page of donors or needers after "lastid": of the blood group asked for and, when city_id
     * names taluks (comma separated), in one of them; own requests by the mobile number instead.
     */
    static StandInServer.Reply page(StandInServer server, List<Map<String, String>> table, StandInServer.Request request, boolean own)
            throws Exception {
        long after = Long.parseLong(request.param("lastid") == null || request.param("lastid").isEmpty() ? "0" : request.param("lastid"));
        String cities = request.param("city_id") == null ? "" : request.param("city_id");
        List<String> places = cities.isEmpty() ? List.of() : Arrays.asList(cities.split(","));
        JSONArray out = new JSONArray();
        for (Map<String, String> row : table) {
            boolean match = own ? row.get("mobile").equals(request.param("mobile"))
                    : row.get("blood_group_id").equals(request.param("blood_group_id")) && (places.isEmpty() || places.contains(row.get("place")));
            if (!match || Long.parseLong(row.get("id")) <= after || out.length() == PAGE) {
                continue;
            }
            JSONObject item = new JSONObject(row).put("status", "YesData");
            if (!row.containsKey("blood_group")) {
                item.put("blood_group", lookup(server, "bd_groups", "id", row.get("blood_group_id"), "blood_group"));
            }
            if (!row.containsKey("places")) {
                item.put("places", lookup(server, "bd_taluks", "taluk_id", row.get("place"), "taluk"));
            }
            out.put(item);
        }
        return out.length() == 0 ? status("NoData") : StandInServer.Reply.json(out.toString());
    }
}
