package iw;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.employer.activity.ViewCandidate_List;

/**
 * A page of the candidates of the employer's jobs: a POST to the list's page address with the
 * page number ("load") and the employer's token.
 */
public final class CandidateFetchTask extends StringRequest {
    public final Map<String, String> params = new HashMap<>();

    public CandidateFetchTask(ViewCandidate_List activity, String url, Response.ErrorListener errorListener, Response.Listener<String> listener) {
        super(Method.POST, url, listener, errorListener);
        params.put("load", String.valueOf(activity.getPageIndex()));
        params.put("token", new PreferenceStore().getString((Context) activity, "employer_token"));
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
