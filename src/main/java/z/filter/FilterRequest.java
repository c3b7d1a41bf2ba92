/*
 * Volley string request that carries fixed action and qualification values. The activity argument
 * is accepted but not kept.
 */
package z.filter;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import jobs.Activities.FilterActivity;

public class FilterRequest extends StringRequest {
    public final String action;
    public final String qualification;
    public FilterRequest(FilterActivity activity ,int method,String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String action, String qualification) {
        super(method, url, listener, errorListener);
        this.action = action;
        this.qualification = qualification;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley form-encodes this map as the request body for methods that send one, such as
        // POST.
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("action", action);
        stringMap.put("qualification",qualification);
        return stringMap;
    }
}
