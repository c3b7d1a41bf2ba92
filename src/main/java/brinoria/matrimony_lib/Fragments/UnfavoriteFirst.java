/*
 * Volley string request that sends an unfavorite action for the profile at fragment.pos, using the
 * favorite key fid for the id but sending no remark.
 */
package brinoria.matrimony_lib.Fragments;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class UnfavoriteFirst extends StringRequest {

    public final Mat_Interest_by_me_full_view_fragment fragment;
    public UnfavoriteFirst(Mat_Interest_by_me_full_view_fragment fragment, int method, String Url, Response.Listener ResponseListener
            , Response.ErrorListener ErrorListener) {
        super(method, Url, ResponseListener, ErrorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        String url;
        Map<String, String> params = new HashMap<>();
        params.put("action", "unfavorite");
        url = "";

        url = url + Mat_Interest_by_me_profile.id_2.get(fragment.pos);
        // Uses the same fid key as the favorite requests, so both name the target profile the same
        // way.
        params.put("fid", url);
        params.put("user_id", "" + fragment.sp.getString(fragment.context, "user_id"));
        return params;
    }
}
