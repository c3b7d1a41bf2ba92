/*
 * Volley string request that sends a hide_profile action naming the profile at fragment.pos in
 * hideid, plus the stored user id; unlike the favorite requests it sends no remark.
 */
package brinoria.matrimony_lib.Fragments;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class HideProfile extends StringRequest {

    public final Mat_Interest_by_me_full_view_fragment fragment;
    public HideProfile(Mat_Interest_by_me_full_view_fragment fragment, int method, String Url, Response.Listener ResponseListener
            , Response.ErrorListener ErrorListener) {
        super(method, Url, ResponseListener, ErrorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        String url;
        Map<String, String> params = new HashMap<>();
        params.put("action","hide_profile");
        url = "";

        // Concatenating with an empty string turns whatever the lookup returns, null included,
        // into text before it goes into the map.
        url = url + Mat_Interest_by_me_profile.id_2.get(fragment.pos);
        params.put("hideid", url);
        params.put("user_id", "" + fragment.sp.getString(fragment.context, "user_id"));
        return params;
    }
}
