package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;

/**
 * Part 4's endpoints (almanac and astrology screens). The special days of a date are kept in the
 * "special_days" table (date as yyyy-MM-dd, description as HTML), and the day, this week's and
 * this month's pages are answered from it.
 */
public class AlmanacRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
        // notiview_Activity1 (SirapuUpdateThread): {"action":"sirapu","getdate":d} gives the rows of
        // that date; "week_sirapu" and "month_sirapu" give one row that lists the days of the
        // current week or month in date order.
        server.route("/rasipalan/sirapugal/getsirapu.php", request -> {
            JSONObject asked = new JSONObject(request.text().isEmpty() ? "{}" : request.text());
            String action = asked.optString("action");
            JSONArray out = new JSONArray();
            if (action.equals("sirapu")) {
                for (Map<String, String> row : server.store.find("special_days", "date", asked.optString("getdate"))) {
                    out.put(new JSONObject().put("date", row.get("date")).put("description", row.get("description")));
                }
            } else if (action.equals("week_sirapu") || action.equals("month_sirapu")) {
                LocalDate today = LocalDate.now();
                LocalDate from = action.equals("week_sirapu") ? today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) : today.withDayOfMonth(1);
                LocalDate to = action.equals("week_sirapu") ? from.plusDays(6) : today.with(TemporalAdjusters.lastDayOfMonth());
                StringBuilder html = new StringBuilder();
                for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                    for (Map<String, String> row : server.store.find("special_days", "date", d.toString())) {
                        html.append("<b>").append(d).append("</b><br>").append(row.get("description")).append("<br>");
                    }
                }
                if (html.length() > 0) {
                    out.put(new JSONObject().put("description", html.toString()));
                }
            }
            return StandInServer.Reply.json(out.toString());
        });
        // Filter_Activity: {"action":"district"|"topics"} lists the districts (district_id,
        // district) or topics (topic_id, topic) kept in those tables; the update pages keep the
        // device's choice ("email" is the device id) in the subscriptions table.
        server.route("/apps/gcmdata/api.php", request -> {
            JSONObject asked = new JSONObject(request.text().isEmpty() ? "{}" : request.text());
            boolean topics = asked.optString("action").equals("topics");
            JSONArray out = new JSONArray();
            for (Map<String, String> row : server.store.table(topics ? "topics" : "districts")) {
                out.put(new JSONObject(row));
            }
            return StandInServer.Reply.json(out.toString());
        });
        server.route("/appgcm/gcmcalendar/districtupdate.php", request -> {
            JSONObject sent = new JSONObject(request.text());
            server.store.insert("subscriptions", Map.of("email", sent.optString("email"), "districtid", sent.optString("districtid")));
            return StandInServer.Reply.json("[{\"status\":\"success\"}]");
        });
        server.route("/appgcm/gcmcalendar/topicupdate.php", request -> {
            JSONObject sent = new JSONObject(request.text());
            server.store.insert("subscriptions", Map.of("email", sent.optString("email"), "topicid", sent.optString("topicid")));
            return StandInServer.Reply.json("[{\"status\":\"success\"}]");
        });
        // Main_krakapaierchi: the form field "type" (gp Guru, sp Sani, rkp Rahu-Ketu) picks the
        // transit page kept in the transit_palan table (type, content).
        server.route("/apps/getcalpalan.php", request -> {
            JSONArray out = new JSONArray();
            for (Map<String, String> row : server.store.find("transit_palan", "type", request.param("type"))) {
                out.put(new JSONObject().put("isvalid", 1).put("content", row.get("content")));
            }
            return StandInServer.Reply.json(out.toString());
        });
        // Main_rasipalan's pages (RasipalanFragment, RasiFragment): {"action": daily | weekly |
        // monthly | yearly | guru | sani | rahukethu, "get_rasi": sign} gives that sign's rows of
        // the rasipalan table (action, rasi, key_name, detail) in the order they were kept: for
        // daily today then tomorrow, for monthly and yearly the Tamil then the English period.
        server.route("/rasipalan/rasipalan/getrasi.php", request -> {
            JSONObject asked = new JSONObject(request.text().isEmpty() ? "{}" : request.text());
            JSONArray out = new JSONArray();
            for (Map<String, String> row : server.store.find("rasipalan", "action", asked.optString("action"))) {
                if (asked.optString("get_rasi").equals(row.get("rasi"))) {
                    out.put(new JSONObject().put("key_name", row.get("key_name")).put("detail", row.get("detail")));
                }
            }
            return StandInServer.Reply.json(out.toString());
        });
    }
}
