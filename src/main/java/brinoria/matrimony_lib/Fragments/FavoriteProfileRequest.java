/*
 * Supplies the parameters of a Volley string request that adds the profile at the fragment's
 * current position to the user's favourites. Volley calls getParams when it encodes the body, so
 * the position and preference values are whatever the fragment holds at that moment.
 */
package brinoria.matrimony_lib.Fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_SharedPreference;

public class FavoriteProfileRequest extends StringRequest {
    private final Mat_Filter_full_view_fragment fragment;

    public FavoriteProfileRequest(Mat_Filter_full_view_fragment fragment, int method,
                                  String url, Response.Listener<String> responseListener,
                                  Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    // Adds the profile at the current position to favourites without a remark
    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> params = StringUtils.newMapPair("action", "favorite");
        StringBuilder gen = StringUtils.newBuilderFrom("");
        // gen is reassigned to the builder returned here, and that builder is what
        // appendMatPreference receives on the next line.
        gen = StringUtils.putAndNewBuilder(gen, Mat_Filter_profile.id_2.get(fragment.pos), params, "fid", "");
        params.put("user_id", Mat_SharedPreference.appendMatPreference(fragment.sp, fragment.context, "user_id", gen));
        params.put("fremark", "");
        return params;
    }
}
