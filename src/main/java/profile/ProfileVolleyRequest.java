package profile;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The lists that the profile's choices come from (action "profile_options": districts, job titles,
 * skills and education groups with their degrees).
 */
public final class ProfileVolleyRequest extends StringRequest {
    public ProfileVolleyRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "profile_options");
        return params;
    }
}
