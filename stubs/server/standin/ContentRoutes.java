package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part 4's content endpoints (the deep-link router's screens): stories and their categories, the
 * astrologer's questions and answers with their search, today in history, the vasthu posts and the
 * audio list. Rows are kept in the store's tables "story_categories" (id, cat, image), "stories"
 * (id, catid, title, content, image), "qa" (id, date, ques, answer), "events" (type, date, title,
 * image, content), "vasthu_posts" (id, title, description) and "audio" (id and the fields the audio
 * page reads); each list answers a page of ten rows after the id the app sent.
 */
public class ContentRoutes implements StandInServer.Routes {
    static final int PAGE = 10;

    static JSONObject asked(StandInServer.Request request) throws Exception {
        return new JSONObject(request.text().isEmpty() ? "{}" : request.text());
    }

    static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The rows after id "after" (ascending), or before it (descending, 0 = from the top), ten at most. */
    static List<Map<String, String>> page(List<Map<String, String>> rows, int after, boolean descending) {
        List<Map<String, String>> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> descending ? number(b.get("id")) - number(a.get("id")) : number(a.get("id")) - number(b.get("id")));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : sorted) {
            int id = number(row.get("id"));
            boolean next = descending ? (after == 0 || id < after) : id > after;
            if (next && out.size() < PAGE) {
                out.add(row);
            }
        }
        return out;
    }

    static String noData(JSONArray out) {
        return out.length() == 0 ? "[{\"Data\":\"NoData\"}]" : out.toString();
    }

    @Override
    public void register(StandInServer server) {
        // Main_story: {"type":"category","order"} lists the categories with their story counts;
        // Main_story1: {"type":"article","catid","id","order"} pages that category's stories
        // ("order" 0 oldest first, 1 newest first).
        server.route("/apps/calarticles/getarticles.php", request -> {
            JSONObject asked = asked(request);
            boolean descending = asked.optString("order").equals("1");
            JSONArray out = new JSONArray();
            if (asked.optString("type").equals("category")) {
                List<Map<String, String>> cats = new ArrayList<>(server.store.table("story_categories"));
                if (descending) {
                    java.util.Collections.reverse(cats);
                }
                for (Map<String, String> cat : cats) {
                    out.put(new JSONObject().put("Data", "1").put("id", number(cat.get("id"))).put("cat", cat.get("cat"))
                            .put("image", cat.get("image")).put("count", "" + server.store.find("stories", "catid", cat.get("id")).size()));
                }
            } else {
                String catid = asked.optString("catid");
                for (Map<String, String> row : page(server.store.find("stories", "catid", catid), number(asked.optString("id")), descending)) {
                    out.put(new JSONObject().put("Data", "1").put("id", number(row.get("id"))).put("cat", catid)
                            .put("title", row.get("title")).put("content", row.get("content")).put("image", row.get("image")));
                }
            }
            return StandInServer.Reply.json(noData(out));
        });
        // jodhidar: {"id"} pages the answered questions after that id.
        server.route("/apps/calqa/getqa.php", request -> {
            JSONArray out = new JSONArray();
            for (Map<String, String> row : page(server.store.table("qa"), number(asked(request).optString("id")), false)) {
                out.put(new JSONObject(row).put("Data", "1").put("id", number(row.get("id"))));
            }
            return StandInServer.Reply.json(noData(out));
        });
        // Jothidam_Activity: ?str= lists the questions whose question or answer holds that text.
        server.route("/apps/calqa/searchApi.php", request -> {
            String text = request.param("str").trim();
            JSONArray out = new JSONArray();
            for (Map<String, String> row : server.store.table("qa")) {
                if (!text.isEmpty() && (row.get("ques").contains(text) || row.get("answer").contains(text))) {
                    out.put(new JSONObject(row).put("id", number(row.get("id"))));
                }
            }
            return StandInServer.Reply.json(out.toString());
        });
        // MainEvent: {"type" (1 history, 2 birthdays), "date" (d-m-yyyy)} lists that day's events.
        server.route("/apps/calevents/getevents.php", request -> {
            JSONObject asked = asked(request);
            JSONArray out = new JSONArray();
            for (Map<String, String> row : server.store.find("events", "date", asked.optString("date"))) {
                if (asked.optString("type").equals(row.get("type"))) {
                    out.put(new JSONObject().put("Data", "1").put("date", row.get("date")).put("image", row.get("image"))
                            .put("title", row.get("title")).put("content", row.get("content")));
                }
            }
            return StandInServer.Reply.json(noData(out));
        });
        // Main_vasthunew's posts (NotifyFragment): {"action":"getdata","last_id"} pages the posts.
        server.route("/admin/vasthu/getdata.php", request -> {
            JSONArray out = new JSONArray();
            for (Map<String, String> row : page(server.store.table("vasthu_posts"), number(asked(request).optString("last_id")), false)) {
                out.put(new JSONObject(row).put("id", number(row.get("id"))));
            }
            return StandInServer.Reply.json(out.toString());
        });
        // Main_AV's audio page (AudioFragment): {"lastid"} pages the tracks after that id.
        server.route("/soundcloud/soundcload_json_new.php", request -> {
            JSONArray out = new JSONArray();
            for (Map<String, String> row : page(server.store.table("audio"), number(asked(request).optString("lastid")), false)) {
                out.put(new JSONObject(row));
            }
            return StandInServer.Reply.json(out.length() == 0 ? "[{\"status\":\"No Data\"}]" : out.toString());
        });
    }
}
