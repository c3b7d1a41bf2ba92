/*
 * Builds the body of a Volley string request that withdraws a request the user sent to one
 * profile. The target id is taken from Mat_Filter_profile.id_2 at the fragment's pos and sent as
 * rid. The user_id value is derived from the fragment's preferences through the builder chain.
 */
package brinoria.matrimony_lib.Fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_SharedPreference;

public class UnrequestFullViewRequest extends StringRequest {
    private final Mat_Filter_full_view_fragment fragment;

    public UnrequestFullViewRequest(Mat_Filter_full_view_fragment fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    // Withdraws the request sent to the profile at the current position
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = StringUtils.newMapPair("action", "unrequest");
        StringBuilder gen = StringUtils.newBuilderFrom("");
        // Reassigning gen matters here, because appendMatPreference must receive the builder this
        // call returns.
        gen = StringUtils.putAndNewBuilder(gen, Mat_Filter_profile.id_2.get(fragment.pos), params, "rid", "");
        params.put("user_id", Mat_SharedPreference.appendMatPreference(fragment.sp, fragment.context, "user_id", gen));
        return params;
    }
}
