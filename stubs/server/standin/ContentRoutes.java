package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The content endpoints (the deep-link router's screens): stories and their categories, the
 * astrologer's questions and answers with their search, today in history, the vasthu posts and the
 * audio list. Rows are kept in the store's tables "story_categories" (id, cat, image), "stories"
 * (id, catid, title, content, image), "qa" (id, date, ques, answer), "history" (type, date, title,
 * image, content), "vasthu_posts" (id, title, description) and "audio" (id and the fields the audio
 * page reads); each list answers a page of ten rows after the id the app sent. These are what the
 * maker publishes: a table left empty is filled from the rows below (history on today's date); the
 * shipped tracks' addresses serve a plain generated tone, and the greeting pictures that the
 * bundled tamilsms.db names a plain placeholder picture.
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

    static final String[][] CATEGORIES = {{"1", "நீதிக் கதைகள்"}, {"2", "தெனாலிராமன் கதைகள்"}};
    static final String[][] STORIES = {
            {"1", "1", "காகமும் குடமும்", "<p>தாகமான காகம் குடத்தில் சிறு கற்களைப் போட்டு, மேலே வந்த நீரைக் குடித்தது. முயற்சி திருவினையாக்கும்.</p>"},
            {"2", "1", "சிங்கமும் சுண்டெலியும்", "<p>சிங்கம் விட்டுவிட்ட சுண்டெலி, வலையில் சிக்கிய சிங்கத்தை வலையைக் கடித்து விடுவித்தது. சிறியவரும் உதவுவர்.</p>"},
            {"3", "2", "தெனாலிராமனும் பூனையும்", "<p>பாலைக் கண்டு ஓடும் பூனையை வளர்த்த தெனாலிராமன், அரசரின் போட்டியில் வென்றான்.</p>"}};
    static final String[][] QA = {
            {"1", "05-01-2026", "கிரகப்பிரவேசத்துக்கு எந்த நாள் நல்லது?", "வளர்பிறையில் நல்ல நட்சத்திரமும் சுப ஓரையும் உள்ள நாளைப் பார்த்துச் செய்யலாம்."},
            {"2", "12-01-2026", "சனிக்கிழமை பயணம் தொடங்கலாமா?", "ராகு காலமும் எமகண்டமும் தவிர்த்துத் தொடங்கலாம்."},
            {"3", "20-01-2026", "திருமணப் பொருத்தத்தில் முக்கியமானவை எவை?", "தினம், கணம், யோனி, ராசி, ரஜ்ஜு ஆகிய பொருத்தங்கள் முக்கியமாகப் பார்க்கப்படுகின்றன."}};
    /** type (1 history, 2 birthdays), title, content. */
    static final String[][] HISTORY = {
            {"1", "முதல் பயணிகள் ரயில்", "<p>இந்தியாவின் முதல் பயணிகள் ரயில் 1853-இல் மும்பைக்கும் தானேக்கும் இடையே ஓடியது.</p>"},
            {"1", "சென்னை மாகாணம் தமிழ்நாடு ஆனது", "<p>சென்னை மாகாணத்தின் பெயர் 1969-இல் தமிழ்நாடு என மாற்றப்பட்டது.</p>"},
            {"2", "பாரதியார்", "<p>சுப்பிரமணிய பாரதி 1882-இல் எட்டயபுரத்தில் பிறந்தார்.</p>"}};
    static final String[][] VASTHU = {
            {"1", "சமையலறை", "<p>சமையலறைக்குத் தென்கிழக்கு மூலை (அக்னி மூலை) ஏற்றது.</p>"},
            {"2", "தலைவாசல்", "<p>தலைவாசல் கிழக்கு அல்லது வடக்கு நோக்கி இருப்பது நல்லது.</p>"},
            {"3", "பூஜை அறை", "<p>பூஜை அறைக்கு வடகிழக்கு மூலை (ஈசான்யம்) ஏற்றது.</p>"}};
    static final String[][] AUDIO = {{"1", "காலை மணியோசை", "00:02"}, {"2", "ஓம் நமசிவாய", "00:02"}};
    static final String TRACKS = "https://api.example/soundcloud/tracks/";

    /** A track's sound: a plain 440 Hz tone of two seconds, 16-bit mono PCM at 8000 Hz in a WAV file. */
    static byte[] tone() {
        int rate = 8000, samples = rate * 2;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return wav.array();
    }

    static void shipContent(StandInServer server) {
        server.store.ship("story_categories", new String[]{"id", "cat", "image"}, CATEGORIES);
        server.store.ship("stories", new String[]{"id", "catid", "title", "content", "image"}, STORIES);
        server.store.ship("qa", new String[]{"id", "date", "ques", "answer"}, QA);
        java.time.LocalDate today = java.time.LocalDate.now();
        String[][] history = new String[HISTORY.length][];
        for (int i = 0; i < HISTORY.length; i++) {
            // MainEvent asks by d-m-yyyy
            history[i] = new String[]{HISTORY[i][0], today.getDayOfMonth() + "-" + today.getMonthValue() + "-" + today.getYear(), HISTORY[i][1], "", HISTORY[i][2]};
        }
        server.store.ship("history", new String[]{"type", "date", "title", "image", "content"}, history);
        server.store.ship("vasthu_posts", new String[]{"id", "title", "description"}, VASTHU);
        String[][] audio = new String[AUDIO.length][];
        for (int i = 0; i < AUDIO.length; i++) {
            audio[i] = new String[]{AUDIO[i][0], AUDIO[i][1], "", TRACKS + AUDIO[i][0] + ".wav", "1", "audio/wav",
                    "", AUDIO[i][2], "", "", "பக்தி ஒலி", "", "தமிழ் நாட்காட்டி"};
        }
        server.store.ship("audio", new String[]{"id", "title", "image", "url", "length", "type", "pubDate", "duration", "summary", "subtitle",
                "description", "link", "author"}, audio);
    }

    /** The IMAGES names of the 'img' rows of the greetings database's table tamilsms. */
    static List<String> greetingPictures(String file) {
        List<String> names = new ArrayList<>();
        try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(file, null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
             android.database.Cursor rows = db.rawQuery("SELECT IMAGES FROM tamilsms WHERE TYPE = ?", new String[]{"img"})) {
            while (rows.moveToNext()) {
                names.add(rows.getString(0));
            }
        }
        return names;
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
            shipContent(server);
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
            shipContent(server);
            JSONArray out = new JSONArray();
            for (Map<String, String> row : page(server.store.table("qa"), number(asked(request).optString("id")), false)) {
                out.put(new JSONObject(row).put("Data", "1").put("id", number(row.get("id"))));
            }
            return StandInServer.Reply.json(noData(out));
        });
        // Jothidam_Activity: ?str= lists the questions whose question or answer holds that text.
        server.route("/apps/calqa/searchApi.php", request -> {
            shipContent(server);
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
            shipContent(server);
            JSONObject asked = asked(request);
            JSONArray out = new JSONArray();
            for (Map<String, String> row : server.store.find("history", "date", asked.optString("date"))) {
                if (asked.optString("type").equals(row.get("type"))) {
                    out.put(new JSONObject().put("Data", "1").put("date", row.get("date")).put("image", row.get("image"))
                            .put("title", row.get("title")).put("content", row.get("content")));
                }
            }
            return StandInServer.Reply.json(noData(out));
        });
        // Main_vasthunew's posts (NotifyFragment): {"action":"getdata","last_id"} pages the posts.
        server.route("/admin/vasthu/getdata.php", request -> {
            shipContent(server);
            JSONArray out = new JSONArray();
            for (Map<String, String> row : page(server.store.table("vasthu_posts"), number(asked(request).optString("last_id")), false)) {
                out.put(new JSONObject(row).put("id", number(row.get("id"))));
            }
            return StandInServer.Reply.json(out.toString());
        });
        // Main_AV's audio page (AudioFragment): {"lastid"} pages the tracks after that id.
        server.route("/soundcloud/soundcload_json_new.php", request -> {
            shipContent(server);
            JSONArray out = new JSONArray();
            for (Map<String, String> row : page(server.store.table("audio"), number(asked(request).optString("lastid")), false)) {
                out.put(new JSONObject(row));
            }
            return StandInServer.Reply.json(out.length() == 0 ? "[{\"status\":\"No Data\"}]" : out.toString());
        });
        // each shipped track's address (PlayServices plays it) serves a plain tone
        for (String[] track : AUDIO) {
            server.route("/soundcloud/tracks/" + track[0] + ".wav", request -> new StandInServer.Reply(200, "audio/wav", tone()));
        }
        // the greetings' pictures (SmsAdapter's list, Main_sms_view's Download and Share): each
        // picture file that the bundled tamilsms.db names serves a plain placeholder picture
        for (String name : greetingPictures("src/main/assets/tamilsms.db")) {
            server.route("/tamilsms/images/" + name, request -> new StandInServer.Reply(200, "image/jpeg", CalendarRoutes.picture()));
        }
    }
}
