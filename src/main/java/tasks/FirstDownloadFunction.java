package tasks;

import com.brinoria.solliadi.ui.GamesListMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import dao.GameDao;
import entity.GameEntity;
import kotlin.jvm.functions.Function0;
import utils.AppUtils;

/**
 * The games' first-run download: the levels of the word games, stored in maintable (a level
 * already stored is kept as it is). When done it posts the number of new levels to the view
 * model; when the server can't be read it closes the progress dialog and stores nothing, so the
 * next start tries again.
 */
public final class FirstDownloadFunction implements Function0<Object> {
    static final String GAMES_URL = "https://content.example/OnlineGame/solliadi_games.php";

    private final GamesListMainActivity activity;
    private final GameDao dao;

    public FirstDownloadFunction(GamesListMainActivity activity, GameDao dao) {
        this.activity = activity;
        this.dao = dao;
    }

    @Override
    public Object invoke() {
        try {
            int added = storeGames(dao, fetch(GAMES_URL));
            activity.viewModel.repository.firstDownloadData.postValue(added);
            return added;
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(() -> AppUtils.progressDialog.dismiss());
            return -1;
        }
    }

    /** Stores the levels not yet stored; returns how many were new. */
    static int storeGames(GameDao dao, JSONArray rows) throws Exception {
        int added = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            String id = row.getString("id");
            if (!dao.findGame(id).isEmpty()) {
                continue;
            }
            GameEntity game = new GameEntity();
            game.id = id;
            game.gameid = row.optString("gameid");
            game.levelid = row.optString("levelid");
            game.letters = row.optString("letters");
            game.answer = row.optString("answer");
            game.hints = row.optString("hints");
            game.imagename = row.optString("imagename");
            game.gametype = row.optString("gametype");
            game.isdownload = "1";
            dao.insertGame(game);
            added++;
        }
        return added;
    }

    /** The JSON array the server answers at this address. */
    static JSONArray fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + address);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
