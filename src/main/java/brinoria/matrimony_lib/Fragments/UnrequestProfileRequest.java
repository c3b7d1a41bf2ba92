/*
 * Parameters for a Volley string request that cancels a sent request to the profile at the
 * fragment's current position. Nothing is computed at construction. Every value, including the id
 * from Mat_Filter_profile.id_2 and the user_id built from the fragment's preferences and context,
 * is gathered each time Volley calls getParams.
 */
package brinoria.matrimony_lib.Fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_SharedPreference;

public class UnrequestProfileRequest extends StringRequest {
    private final Mat_Filter_full_view_fragment fragment;

    public UnrequestProfileRequest(Mat_Filter_full_view_fragment fragment, int method,
                                   String url, Response.Listener<String> responseListener,
                                   Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    // Withdraws the request sent to the profile at the current position
    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> params = StringUtils.newMapPair("action", "unrequest");
        StringBuilder gen = StringUtils.newBuilderFrom("");
        // The builder returned by this call is the one the user_id step receives, so these two
        // lines must not be swapped.
        gen = StringUtils.putAndNewBuilder(gen, Mat_Filter_profile.id_2.get(fragment.pos), params, "rid", "");
        params.put("user_id", Mat_SharedPreference.appendMatPreference(fragment.sp, fragment.context, "user_id", gen));
        return params;
    }
}
