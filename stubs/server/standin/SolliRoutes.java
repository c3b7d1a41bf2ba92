package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Part 10, the Solli Adi word games: the data the games download.
 * <p>The first-run download (solliadi_games.php) hands out the levels kept in the store's table
 * "solli_games" (id, gameid, levelid, letters, answer, hints, imagename, gametype); the second
 * (solliadi_questions.php) the questions and answers of "solli_questions" (gameid, questionid,
 * question, answer); the daily game (solliadi_daily.php?date=day-month-year) the levels of
 * "solli_daily" whose "date" is the one asked for. The tables are filled by whoever runs the
 * server (a test).
 */
public class SolliRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
        server.route("/OnlineGame/solliadi_games.php", request -> rows(server.store.table("solli_games")));
        server.route("/OnlineGame/solliadi_questions.php", request -> rows(server.store.table("solli_questions")));
        server.route("/OnlineGame/solliadi_daily.php",
                request -> rows(server.store.find("solli_daily", "date", String.valueOf(request.param("date")))));
    }

    static StandInServer.Reply rows(List<Map<String, String>> rows) {
        JSONArray array = new JSONArray();
        for (Map<String, String> row : rows) {
            array.put(new JSONObject(row));
        }
        return StandInServer.Reply.json(array.toString());
    }
}
