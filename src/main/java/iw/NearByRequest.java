/*
 * Builds a Volley POST that sends the stored employer id and token as form fields. The JSON reply
 * is parsed into a single map: six fixed text keys, plus a list of row maps under list_value.
 * Volley parses on a worker thread and then hands that map to the listener on delivery.
 */
package iw;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.callbacks.PreferenceStore;

/**
 * The companies near the employer's: a POST to the page address with the employer's id and token;
 * the reply's texts (status, message, title, button, activity, nearby_company_url) and its rows
 * ("list_value", each a map of the company's values) come back as one map.
 */
public final class NearByRequest extends Request<HashMap<String, Object>> {
    public final Response.Listener<HashMap<String, Object>> listener;
    public final Map<String, String> params = new HashMap<>();

    public NearByRequest(String url, Context context, Response.Listener<HashMap<String, Object>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        // Both values are read from preferences at construction, so a token saved after the
        // request is built is not sent.
        params.put("employer_id", new PreferenceStore().getString(context, "employer_id"));
        params.put("token", new PreferenceStore().getString(context, "employer_token"));
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<HashMap<String, Object>> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONObject json = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            HashMap<String, Object> result = new HashMap<>();
            // optString stores an empty string for a missing key, so all six keys are always
            // present in the result.
            for (String key : new String[]{"status", "message", "title", "button", "activity", "nearby_company_url"}) {
                result.put(key, json.optString(key));
            }
            ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
            // A missing list_value makes list null, the loop never runs, and the result carries an
            // empty list.
            JSONArray list = json.optJSONArray("list_value");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                HashMap<String, Object> row = new HashMap<>();
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // getString turns numbers and booleans into text, so a value of 5 arrives as
                    // "5".
                    row.put(key, item.getString(key));
                }
                rows.add(row);
            }
            result.put("list_value", rows);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            // A malformed body or a non-object row fails the whole request as a ParseError, with
            // no partial rows delivered.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(HashMap<String, Object> response) {
        listener.onResponse(response);
    }
}
