package iw;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.callbacks.PreferenceStore;

/** A job's status asked of the address that its row names, with the employer's id and token. */
public final class StatusRequest extends StringRequest {
    public final Map<String, String> params = new HashMap<>();

    public StatusRequest(Context context, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        params.put("employer_id", new PreferenceStore().getString(context, "employer_id"));
        params.put("token", new PreferenceStore().getString(context, "employer_token"));
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
