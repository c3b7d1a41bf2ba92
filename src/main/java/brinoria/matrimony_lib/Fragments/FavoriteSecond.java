/*
 * Builds the same four favorite form parameters as FavoriteFirst: the action, the profile id at
 * fragment.pos, the stored user id and an empty remark. The method, URL and listeners come from
 * the caller.
 */
package brinoria.matrimony_lib.Fragments;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class FavoriteSecond extends StringRequest {

    public final Mat_Interest_by_me_full_view_fragment fragment;

    public FavoriteSecond(Mat_Interest_by_me_full_view_fragment fragment, int intExtra, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(intExtra, url, responseListener, errorListener);

        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        String url;
        Map<String, String> params = new HashMap<>();
        params.put("action", "favorite");
        url = "";

        url = url + Mat_Interest_by_me_profile.id_2.get(fragment.pos);

        params.put("fid", url);
        // Prefixing with an empty string means a null user id is sent as the text "null".
        params.put("user_id", "" + fragment.sp.getString(fragment.context, "user_id"));
        params.put("fremark","");
        return params;
    }
}
