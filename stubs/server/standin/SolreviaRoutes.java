/*
 * Answers the profile pages' requests from the shared store by the action parameter, and an
 * unknown action gets a not-found reply. The master lists come from one helper that nests child
 * rows under each parent id and turns the ids into numbers. The profile update writes the posted
 * fields onto the matched user. Then, for each id field the user holds, it looks up the name in
 * that field's master table, giving an empty name when none is found. The content lists take the
 * user's rows from index limit for up to ten rows and add each row's post as a single-item block,
 * replying failed when that yields nothing.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The dynamic profile pages' server (/smartCalendar/api/, one form path; "action" names the
 * request). getMasterArray lists the master tables as stored ("solrevia_districts" with
 * "solrevia_cities" by district_id, "solrevia_rasi" with "solrevia_stars" by rasi_id,
 * "solrevia_genders", "solrevia_marriage_status", and "solrevia_categories" with subcategories by
 * parent_id); userDetailsUpdate changes the fields sent on the
 * user of "solrevia_users" whose userid and mobile match, and returns that user with the names of
 * the chosen ids. The user's content lists (getBookmartList, getMyViewList, getMyLikeList) page
 * ten at a time from "limit" through the posts ("solrevia_posts") that the user's rows of
 * "solrevia_bookmarks", "solrevia_views" or "solrevia_likes" name; add_view counts a view of a
 * post and returns its content.
 */
public class SolreviaRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
        server.route("/smartCalendar/api/", request -> {
            switch (request.param("action")) {
                case "getMasterArray":
                    return StandInServer.Reply.json(master(server.store).toString());
                case "userDetailsUpdate":
                    return StandInServer.Reply.json(update(server.store, request.params).toString());
                case "getBookmartList":
                case "getMyViewList":
                case "getMyLikeList":
                    return StandInServer.Reply.json(myList(server.store, request.params).toString());
                case "add_view":
                    return StandInServer.Reply.json(addView(server.store, request.params).toString());
                default:
                    return StandInServer.Reply.notFound();
            }
        });
    }

    private static JSONArray rows(StandInServer.Store store, String table, String nameField, String childTable, String parentField, String childKey) throws Exception {
        JSONArray list = new JSONArray();
        for (Map<String, String> row : store.table(table)) {
            JSONObject item = new JSONObject().put("id", Integer.parseInt(row.get("id"))).put(nameField, row.get(nameField));
            if (childTable != null) {
                JSONArray children = new JSONArray();
                for (Map<String, String> child : store.find(childTable, parentField, row.get("id"))) {
                    children.put(new JSONObject().put("id", Integer.parseInt(child.get("id"))).put("tamil", child.get("tamil")));
                }
                item.put(childKey, children);
            }
            list.put(item);
        }
        return list;
    }

    private static JSONObject master(StandInServer.Store store) throws Exception {
        return new JSONObject()
                .put("district", rows(store, "solrevia_districts", "tamil", "solrevia_cities", "district_id", "city"))
                .put("rasi", rows(store, "solrevia_rasi", "tamil", "solrevia_stars", "rasi_id", "star"))
                .put("gender", rows(store, "solrevia_genders", "gender", null, null, null))
                .put("martialStatus", rows(store, "solrevia_marriage_status", "tamil", null, null, null))
                .put("category", categories(store));
    }

    private static final String[][] FIELDS = {
            // posted field, master table, name column, reply key
            {"gender", "solrevia_genders", "gender", "gender"},
            {"martial_status", "solrevia_marriage_status", "tamil", "martialStatus"},
            {"district", "solrevia_districts", "tamil", "district"},
            {"city", "solrevia_cities", "tamil", "city"},
            {"rasi", "solrevia_rasi", "tamil", "rasi"},
            {"star", "solrevia_stars", "tamil", "star"},
    };

    private static JSONObject update(StandInServer.Store store, Map<String, String> params) throws Exception {
        Map<String, String> user = null;
        for (Map<String, String> row : store.find("solrevia_users", "userid", params.getOrDefault("user_id", ""))) {
            if (row.get("mobile").equals(params.get("mobile"))) {
                user = row;
            }
        }
        if (user == null) {
            return new JSONObject().put("status", "failed").put("msg", "user not found");
        }
        for (String field : new String[]{"name", "dob"}) {
            if (params.containsKey(field)) {
                user.put(field, params.get(field));
            }
        }
        JSONObject reply = new JSONObject().put("status", "success").put("msg", "updated")
                .put("userid", user.get("userid")).put("mobile", user.get("mobile"))
                .put("name", user.getOrDefault("name", "")).put("dob", user.getOrDefault("dob", ""));
        for (String[] f : FIELDS) {
            if (params.containsKey(f[0])) {
                user.put(f[0], params.get(f[0]));
            }
            String id = user.get(f[0]);
            if (id != null) {
                List<Map<String, String>> named = store.find(f[1], "id", id);
                reply.put(f[3], new JSONObject().put("id", id).put("name", named.isEmpty() ? "" : named.get(0).get(f[2])));
            }
        }
        if (params.containsKey("category")) {
            user.put("category", params.get("category"));
        }
        if (user.containsKey("category")) {
            StringBuilder names = new StringBuilder();
            for (String id : user.get("category").split(",")) {
                for (Map<String, String> named : store.find("solrevia_categories", "id", id)) {
                    names.append(names.length() == 0 ? "" : ",").append(named.get("category"));
                }
            }
            reply.put("category", new JSONObject().put("id", user.get("category")).put("name", names.toString()));
        }
        return reply;
    }

    /** The content categories ("solrevia_categories" without a parent_id), each with its subcategories. */
    private static JSONArray categories(StandInServer.Store store) throws Exception {
        JSONArray list = new JSONArray();
        for (Map<String, String> row : store.table("solrevia_categories")) {
            if (!row.getOrDefault("parent_id", "").isEmpty()) {
                continue;
            }
            JSONArray subs = new JSONArray();
            for (Map<String, String> sub : store.find("solrevia_categories", "parent_id", row.get("id"))) {
                subs.put(new JSONObject().put("id", Integer.parseInt(sub.get("id"))).put("category", sub.get("category")));
            }
            list.put(new JSONObject().put("id", Integer.parseInt(row.get("id"))).put("category", row.get("category"))
                    .put("subCategory", subs));
        }
        return list;
    }

    private static JSONObject myList(StandInServer.Store store, Map<String, String> params) throws Exception {
        String table = Map.of("getBookmartList", "solrevia_bookmarks", "getMyViewList", "solrevia_views",
                "getMyLikeList", "solrevia_likes").get(params.get("action"));
        List<Map<String, String>> rows = store.find(table, "user_id", params.getOrDefault("user_id", ""));
        int from = Integer.parseInt(params.getOrDefault("limit", "0"));
        JSONArray data = new JSONArray();
        for (int i = from; i < Math.min(rows.size(), from + 10); i++) {
            for (Map<String, String> post : store.find("solrevia_posts", "id", rows.get(i).get("post_id"))) {
                JSONObject item = new JSONObject().put("id", post.get("id")).put("title", post.get("title"))
                        .put("type_name", post.get("type_name"));
                data.put(new JSONObject().put("type", "template_content_single").put("items", new JSONArray().put(item)));
            }
        }
        if (data.length() == 0) {
            return new JSONObject().put("status", "failed");
        }
        return new JSONObject().put("status", "success").put("data", data);
    }

    private static JSONObject addView(StandInServer.Store store, Map<String, String> params) throws Exception {
        List<Map<String, String>> posts = store.find("solrevia_posts", "id", params.getOrDefault("post_id", ""));
        if (posts.isEmpty()) {
            return new JSONObject().put("status", "failed").put("message", "post not found");
        }
        store.insert("solrevia_views", Map.of("user_id", params.getOrDefault("user_id", ""), "post_id",
                params.get("post_id"), "view", params.getOrDefault("view", "")));
        Map<String, String> post = posts.get(0);
        return new JSONObject().put("status", "success").put("id", post.get("id")).put("content", post.get("content"))
                .put("type", post.get("type_name"));
    }
}
