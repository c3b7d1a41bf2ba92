/*
 * Builds the same unfavorite parameters as UnfavoriteFirst: the action, fid taken from the static
 * id list at fragment.pos, and the stored user id.
 */
package brinoria.matrimony_lib.Fragments;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class UnfavoriteSecond extends StringRequest {

    public final Mat_Interest_by_me_full_view_fragment fragment;

    public UnfavoriteSecond(Mat_Interest_by_me_full_view_fragment fragment, int intExtra, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(intExtra, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        String url;
        Map<String, String> params = new HashMap<>();
        params.put("action", "unfavorite");
        url = "";
        // This is read at body-build time, so if id_2 or fragment.pos changes after the request is
        // queued, the fid that is sent follows the new value.
        url = url + Mat_Interest_by_me_profile.id_2.get(fragment.pos);
        params.put("fid", url);
        params.put("user_id", "" + fragment.sp.getString(fragment.context, "user_id"));
        return params;
    }
}
