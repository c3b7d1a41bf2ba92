package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The matrimony API (part 7): mapi_v1.php, one URL whose "action" field says what to do. Members
 * are kept in table "mat_members" (mobile, user_id, the otp issued at sign-in, and the profile
 * fields once registered).
 */
public class MatrimonyRoutes implements StandInServer.Routes {
    static final String API = "/matrimony/admin/api/mapi_v1.php";
    private final Random random = new Random();

    @Override
    public void register(StandInServer server) {
        server.route(API, request -> {
            switch (request.param("action")) {
                case "get_verified_count":
                    return array(new JSONObject().put("status", "success")
                            .put("count", String.valueOf(server.store.find("mat_members", "profile_verify", "yes").size())));
                case "login":
                    return login(server, request);
                case "register":
                    return register(server, request);
                default:
                    return StandInServer.Reply.notFound();
            }
        });
    }

    /**
     * Signs a member in by mobile number: a new number gets a new member id, a known one keeps
     * its id; either way a fresh 4-digit code is issued (the app compares what the member types
     * with it). A number shorter than 10 digits is refused.
     */
    private StandInServer.Reply login(StandInServer server, StandInServer.Request request) throws Exception {
        String mobile = request.param("mobile1");
        if (mobile.length() < 10) {
            return array(new JSONObject().put("is_delete", "0").put("delete_msg", "").put("ac_status", "inactive")
                    .put("msg", "Invalid mobile number"));
        }
        String otp = String.valueOf(1000 + random.nextInt(9000));
        List<Map<String, String>> found = server.store.find("mat_members", "mobile", mobile);
        Map<String, String> member;
        if (found.isEmpty()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("mobile", mobile);
            row.put("user_id", String.valueOf(server.store.table("mat_members").size() + 1001));
            row.put("fcm_id", request.param("fcm_id"));
            row.put("profile_verify", "no");
            member = server.store.insert("mat_members", row);
        } else {
            member = found.get(0);
        }
        member.put("otp", otp);
        boolean registered = "yes".equals(member.get("profile_verify"));
        JSONObject reply = new JSONObject().put("is_delete", member.getOrDefault("is_delete", "0")).put("delete_msg", "")
                .put("ac_status", "active").put("msg", "").put("status", registered ? "exist" : "new")
                .put("otp", otp).put("user_id", member.get("user_id")).put("photo_show", 0)
                .put("querys", registered ? profileQueries(member).toString() : "[]");
        return array(reply);
    }

    /**
     * Registration (and its edit): keeps every field the four steps sent on the member, who is
     * then verified. An unknown member or a profile without a name is refused.
     */
    private StandInServer.Reply register(StandInServer server, StandInServer.Request request) throws Exception {
        List<Map<String, String>> found = server.store.find("mat_members", "user_id", request.param("user_id"));
        if (found.isEmpty() || request.param("primary[name]").isEmpty()) {
            return array(new JSONObject().put("status", "failed").put("message", "Profile details are incomplete"));
        }
        Map<String, String> member = found.get(0);
        boolean edit = "yes".equals(member.get("profile_verify"));
        for (Map.Entry<String, String> field : request.params.entrySet()) {
            if (!field.getKey().equals("action") && !field.getKey().equals("user_id")) {
                member.put(field.getKey(), field.getValue());
            }
        }
        member.put("profile_verify", "yes");
        return array(new JSONObject().put("status", "success").put("edit_status", edit ? "1" : "0")
                .put("message", edit ? "Profile updated" : "Profile registered"));
    }

    /** The statements that rebuild a registered member's local profile rows on a new sign-in. */
    static JSONArray profileQueries(Map<String, String> m) throws Exception {
        return new JSONArray();
    }

    static StandInServer.Reply array(JSONObject... rows) {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            array.put(row);
        }
        return StandInServer.Reply.json(array.toString());
    }
}
