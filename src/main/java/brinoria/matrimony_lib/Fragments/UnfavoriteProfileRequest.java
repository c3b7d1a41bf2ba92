/*
 * Volley string request whose body asks the server to unfavorite a profile for the current user.
 * The fragment is kept by reference, and its pos, sp and context are read inside getParams. Volley
 * calls that method only when encoding a body, so with GET these parameters are not sent.
 */
package brinoria.matrimony_lib.Fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_SharedPreference;

public class UnfavoriteProfileRequest extends StringRequest {
    private final Mat_Filter_full_view_fragment fragment;

    public UnfavoriteProfileRequest(Mat_Filter_full_view_fragment fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    // Removes the profile at the current position from the user's favourites
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = StringUtils.newMapPair("action", "unfavorite");
        StringBuilder gen = StringUtils.newBuilderFrom("");
        // Keep this before the next line, because it produces the builder that user_id is built
        // from.
        gen = StringUtils.putAndNewBuilder(gen, Mat_Filter_profile.id_2.get(fragment.pos), params, "fid", "");
        params.put("user_id", Mat_SharedPreference.appendMatPreference(fragment.sp, fragment.context, "user_id", gen));
        return params;
    }
}
