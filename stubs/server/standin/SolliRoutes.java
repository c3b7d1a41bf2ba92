package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Solli Adi word games: the data the games download.
 * <p>The first-run download (solliadi_games.php) hands out the levels kept in the store's table
 * "solli_games" (id, gameid, levelid, letters, answer, hints, imagename, gametype); the second
 * (solliadi_questions.php) the questions and answers of "solli_questions" (gameid, questionid,
 * question, answer); the daily game (solliadi_daily.php?date=day-month-year, month from 0) the
 * levels of "solli_daily" whose "date" is the one asked for. The levels are content that the
 * server holds, so they ship with the stand-in: a table left empty, as on a fresh start, is filled
 * from {@link #LEVELS} (Vinadi vina's questions from its levels), and a date with no daily level
 * gets one of {@link #DAILY}'s word sets as a level of Solukul sol, numbered by its date.
 */
public class SolliRoutes implements StandInServer.Routes {
    /**
     * Two levels of each game on the menu: gametype (also the gameid), levelid, letters, answer,
     * hints. 3 Solukul sol, 4 Sol vilayattu (seven words): the letters' tiles and the words they
     * make; 2 Kuripu mulam, 8 Piramozhi sorkal: the word's letters, the word, the clue (the word
     * from another language); 6 Innai sorkal: six words and the synonyms among them; 7 Ethir
     * sorkal: four choices and the opposite of the hint; 10 Puthiruku pathil: the riddle, another
     * choice then its answer three times; 17 Vinadi vina: four choices, the answer, the question.
     */
    static final String[][] LEVELS = {
            {"3", "1", "க,ட,ல்,ம,ர,ம்", "கடல்,மரம்,கல்,மடல்", ""},
            {"3", "2", "ப,ட,ம்,கு,டை", "படம்,குடை,படை,குடம்", ""},
            {"4", "1", "க,ட,ல்,ம,ர,ம்,ப,டை", "கடல்,மரம்,படம்,படை,கடை,மடல்,கல்", ""},
            {"4", "2", "வா,ன,ம்,ம,ழை,ல,ர்,பா,ல்", "வானம்,மழை,மலர்,பால்,பானம்,வால்,பாலம்", ""},
            {"2", "1", "நி,லா", "நிலா", "இரவில் வானில் ஒளி தரும்"},
            {"2", "2", "சே,வ,ல்", "சேவல்", "விடியலில் கூவி எழுப்பும் பறவை"},
            {"8", "1", "பே,ரு,ந்,து", "பேருந்து", "பஸ்"},
            {"8", "2", "சா,ள,ர,ம்", "சாளரம்", "ஜன்னல்"},
            {"6", "1", "கடல்,மலை,ஆழி,வானம்,பரவை,சமுத்திரம்", "கடல்,ஆழி,பரவை,சமுத்திரம்", "கடல்"},
            {"6", "2", "சூரியன்,நிலா,கதிரவன்,மழை,ஞாயிறு,பகலவன்", "சூரியன்,கதிரவன்,ஞாயிறு,பகலவன்", "சூரியன்"},
            {"7", "1", "இரவு,காலை,மாலை,வெயில்", "இரவு", "பகல்"},
            {"7", "2", "மகிழ்ச்சி,துன்பம்,அன்பு,பாசம்", "துன்பம்", "இன்பம்"},
            {"10", "1", "பகலில் ஒளி தருவான் இரவில் மறைவான் அவன் யார்?", "நிலா,சூரியன்,சூரியன்,சூரியன்", "வானில் இருப்பவன்"},
            {"10", "2", "தண்ணீரில் பிறக்கும் தண்ணீரில் கரையும் அது என்ன?", "மீன்,உப்பு,உப்பு,உப்பு", "சுவை தரும்"},
            {"17", "1", "சென்னை,மதுரை,கோவை,சேலம்", "சென்னை", "தமிழ்நாட்டின் தலைநகரம் எது?"},
            {"17", "2", "திருவள்ளுவர்,கம்பர்,பாரதியார்,ஔவையார்", "திருவள்ளுவர்", "திருக்குறளை எழுதியவர் யார்?"}};
    /** The daily levels' letters and words, one a day in turn. */
    static final String[][] DAILY = {{"வீ,டு,கா,ல்,மா", "வீடு,காடு,மாடு,கால்"},
            {"நா,ய்,பூ,னை,கு,ரு,வி", "நாய்,பூனை,குருவி"}, {"அ,ம்,மா,ப்,பா,த்,தா", "அம்மா,அப்பா,தாத்தா"}};

    /** Fills the levels and the questions, each when empty, from the shipped levels. */
    static synchronized void shipLevels(StandInServer server) {
        boolean noQuestions = server.store.table("solli_questions").isEmpty();
        boolean noLevels = server.store.table("solli_games").isEmpty();
        for (String[] level : LEVELS) {
            if (noLevels) {
                server.store.insert("solli_games", level(level[0] + "-" + level[1], level[0], level[1], level[2], level[3], level[4]));
            }
            if (noQuestions && level[0].equals("17")) {
                server.store.insert("solli_questions", Map.of("gameid", level[0], "questionid", level[1], "question", level[4], "answer", level[3]));
            }
        }
    }

    static Map<String, String> level(String id, String type, String levelid, String letters, String answer, String hints) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("gameid", type);
        row.put("levelid", levelid);
        row.put("letters", letters);
        row.put("answer", answer);
        row.put("hints", hints);
        row.put("imagename", "");
        row.put("gametype", type);
        return row;
    }

    /** The date's daily levels; a date with none gets its level of Solukul sol, numbered yyyymmdd. */
    static synchronized StandInServer.Reply daily(StandInServer server, String date) {
        if (server.store.find("solli_daily", "date", date).isEmpty() && date.matches("\\d{1,2}-\\d{1,2}-\\d{4}")) {
            String[] dmy = date.split("-");
            LocalDate day = LocalDate.of(Integer.parseInt(dmy[2]), Integer.parseInt(dmy[1]) + 1, Integer.parseInt(dmy[0]));
            String[] words = DAILY[(int) (day.toEpochDay() % DAILY.length)];
            Map<String, String> row = level("daily-" + date, "3", day.toString().replace("-", ""), words[0], words[1], "");
            row.put("date", date);
            server.store.insert("solli_daily", row);
        }
        return rows(server.store.find("solli_daily", "date", date));
    }

    @Override
    public void register(StandInServer server) {
        server.route("/OnlineGame/solliadi_games.php", request -> {
            shipLevels(server);
            return rows(server.store.table("solli_games"));
        });
        server.route("/OnlineGame/solliadi_questions.php", request -> {
            shipLevels(server);
            return rows(server.store.table("solli_questions"));
        });
        server.route("/OnlineGame/solliadi_daily.php", request -> daily(server, String.valueOf(request.param("date"))));
    }

    static StandInServer.Reply rows(List<Map<String, String>> rows) {
        JSONArray array = new JSONArray();
        for (Map<String, String> row : rows) {
            array.put(new JSONObject(row));
        }
        return StandInServer.Reply.json(array.toString());
    }
}
