package registerform;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.callbacks.PreferenceStore;

/** The register form's fields asked of the address that the screen was opened with, with the employer's id, token and language. */
public final class FormRequest extends StringRequest {
    private final Map<String, String> params = new HashMap<>();

    public FormRequest(Context context, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        PreferenceStore prefs = new PreferenceStore();
        params.put("employer_id", prefs.getString(context, "employer_id"));
        params.put("token", prefs.getString(context, "employer_token"));
        params.put("language", String.valueOf(prefs.getInt(context, "employer_language")));
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
