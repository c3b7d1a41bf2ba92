package iw;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Dynamic_Job_List;

/**
 * The employer's job list's next page: a POST to the list's page address with the number of jobs
 * already shown ("load") and the employer's token; the reply (one job, or a status and message
 * when there is no more) comes back as a map of texts.
 */
public final class JobsRequest extends Request<HashMap<String, String>> {
    public final Response.Listener<HashMap<String, String>> listener;
    public final Map<String, String> params = new HashMap<>();

    public JobsRequest(Employer_Dynamic_Job_List activity, String url, Response.Listener<HashMap<String, String>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        int shown = 0;
        for (HashMap<String, Object> item : activity.getItems()) {
            if ("job_view".equals(item.get("view_type"))) {
                shown++;
            }
        }
        params.put("load", String.valueOf(shown));
        params.put("token", new PreferenceStore().getString(activity, "employer_token"));
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<HashMap<String, String>> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONObject json = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return Response.success(map, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(HashMap<String, String> response) {
        listener.onResponse(response);
    }
}
