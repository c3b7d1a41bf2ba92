package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;

/**
 * The almanac and astrology screens' endpoints. The special days of a date are kept in the
 * "special_days" table (date as yyyy-MM-dd, description as HTML), and the day, this week's and
 * this month's pages are answered from it. What the maker publishes (special days, rasipalan, the
 * update filter's districts and topics) fills a table left empty: today's and tomorrow's special days by
 * their weekday, and every sign's rasipalan pages.
 */
public class AlmanacRoutes implements StandInServer.Routes {
    /** The weekday's worship, Monday first. */
    static final String[] WEEKDAYS = {"சோமவாரம்: சிவ வழிபாட்டுக்கு உகந்த நாள்.", "செவ்வாய்: முருகன் வழிபாட்டுக்கு உகந்த நாள்.",
            "புதன்: பெருமாள் வழிபாட்டுக்கு உகந்த நாள்.", "வியாழன்: குரு வழிபாட்டுக்கு உகந்த நாள்.", "வெள்ளி: அம்மன் வழிபாட்டுக்கு உகந்த நாள்.",
            "சனி: பெருமாள், சனி பகவான் வழிபாட்டுக்கு உகந்த நாள்.", "ஞாயிறு: சூரிய வழிபாட்டுக்கு உகந்த நாள்."};
    static final String[] SIGNS = {"mesam", "risabam", "mithunam", "kadakam", "simmam", "kanni", "thulam", "viruchakam", "dhanusu",
            "makaram", "kumbam", "meenam"};
    /** action, key_name, reading: in the order the pages read them (daily today then tomorrow, Tamil then English period). */
    static final String[][] READINGS = {{"daily", "today", "இன்று செயல்களில் நிதானம் தேவை; குடும்பத்தில் மகிழ்ச்சி நிலவும்."},
            {"daily", "tomorrow", "நாளை புதிய முயற்சிகள் கைகூடும்; பயணங்களில் கவனம் தேவை."},
            {"weekly", "week", "இந்த வாரம் பணியில் பாராட்டு கிடைக்கும்; செலவுகளைக் கட்டுப்படுத்துங்கள்."},
            {"monthly", "tamil", "இந்தத் தமிழ் மாதம் வருமானம் உயரும்; உடல்நலத்தில் கவனம் தேவை."},
            {"monthly", "english", "இந்த ஆங்கில மாதம் நண்பர்களின் உதவி கிடைக்கும்."},
            {"yearly", "tamil", "இந்தத் தமிழ் ஆண்டு முயற்சிகளுக்கு ஏற்ற பலன் கிடைக்கும்."},
            {"yearly", "english", "இந்த ஆங்கில ஆண்டு குடும்பத்தில் சுப நிகழ்ச்சிகள் நடக்கும்."},
            {"guru", "guru", "குரு பெயர்ச்சி: தொழிலில் முன்னேற்றம் உண்டு."},
            {"sani", "sani", "சனிப் பெயர்ச்சி: பொறுமையும் உழைப்பும் வெற்றி தரும்."},
            {"rahukethu", "rahukethu", "ராகு கேது பெயர்ச்சி: புதிய வாய்ப்புகள் தேடி வரும்."}};
    static final String[][] DISTRICTS = {{"1", "சென்னை"}, {"2", "மதுரை"}, {"3", "கோயம்புத்தூர்"}, {"4", "திருச்சி"}};
    static final String[][] TOPICS = {{"1", "ஆன்மீகம்"}, {"2", "செய்திகள்"}, {"3", "விழாக்கள்"}};

    static void shipAlmanac(StandInServer server) {
        LocalDate today = LocalDate.now(), tomorrow = today.plusDays(1);
        server.store.ship("special_days", new String[]{"date", "description"},
                new String[][]{{today.toString(), "<p>" + WEEKDAYS[today.getDayOfWeek().getValue() - 1] + "</p>"},
                        {tomorrow.toString(), "<p>" + WEEKDAYS[tomorrow.getDayOfWeek().getValue() - 1] + "</p>"}});
        String[][] rasipalan = new String[SIGNS.length * READINGS.length][];
        for (int i = 0; i < rasipalan.length; i++) {
            String[] r = READINGS[i % READINGS.length];
            rasipalan[i] = new String[]{r[0], SIGNS[i / READINGS.length], r[1], "<p>" + r[2] + "</p>"};
        }
        server.store.ship("rasipalan", new String[]{"action", "rasi", "key_name", "detail"}, rasipalan);
        server.store.ship("districts", new String[]{"district_id", "district"}, DISTRICTS);
        server.store.ship("topics", new String[]{"topic_id", "topic"}, TOPICS);
    }

    @Override
    public void register(StandInServer server) {
        // notiview_Activity1 (SirapuUpdateThread): {"action":"sirapu","getdate":d} gives the rows of
        // that date; "week_sirapu" and "month_sirapu" give one row that lists the days of the
        // current week or month in date order.
        server.route("/rasipalan/sirapugal/getsirapu.php", request -> {
            shipAlmanac(server);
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
            shipAlmanac(server);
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
            shipAlmanac(server);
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
