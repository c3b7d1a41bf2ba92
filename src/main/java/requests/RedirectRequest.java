package requests;

import android.content.Context;

import com.android.volley.Response;

import java.util.HashMap;

import app.callbacks.PreferenceStore;

/**
 * The employer link's request: the jobs API (action "employer_home", as the employer splash asks
 * it) with the signed-in employer and the link ("link"); the reply names the screen to open.
 */
public class RedirectRequest extends ApiRequest {
    public RedirectRequest(String link, Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(new HashMap<>(), listener, errorListener);
        PreferenceStore prefs = new PreferenceStore();
        params.put("action", "employer_home");
        params.put("employer_id", prefs.getString(context, "employer_id"));
        params.put("token", prefs.getString(context, "employer_token"));
        params.put("link", link);
    }
}
