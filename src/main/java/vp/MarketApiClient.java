package vp;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.JsonHttpClient;

/** Posts the market rates request: the action and the newest rate date the app already holds. */
public class MarketApiClient {
    public final Context context;

    public MarketApiClient(Context context) {
        this.context = context;
    }

    /** The server's answer as text, or null when it could not be reached. */
    public String request(String url, String date, String action) {
        JSONObject json = new JSONObject();
        try {
            json.put("date", date);
            json.put("action", action);
        } catch (JSONException e) {
            return null;
        }
        return new JsonHttpClient().postJson(url, json);
    }
}
