/*
 * Form parameters for a Volley string request that removes one profile from the user's favourites.
 * The profile id is looked up in Mat_Filter_profile.id_2 by the fragment's pos when Volley calls
 * getParams, so changing pos before the request is sent changes which profile is removed.
 */
package brinoria.matrimony_lib.Fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_SharedPreference;

public class UnfavoriteFullViewRequest extends StringRequest {
    private final Mat_Filter_full_view_fragment fragment;

    public UnfavoriteFullViewRequest(Mat_Filter_full_view_fragment fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    // Removes the profile at the current position from the user's favourites
    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> params = StringUtils.newMapPair("action", "unfavorite");
        StringBuilder gen = StringUtils.newBuilderFrom("");
        // The returned builder replaces gen and is passed on to build the user_id value.
        gen = StringUtils.putAndNewBuilder(gen, Mat_Filter_profile.id_2.get(fragment.pos), params, "fid", "");
        params.put("user_id", Mat_SharedPreference.appendMatPreference(fragment.sp, fragment.context, "user_id", gen));
        return params;
    }
}
