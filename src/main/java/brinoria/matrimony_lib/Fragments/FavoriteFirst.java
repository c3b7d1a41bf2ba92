/*
 * Volley string request that sends a favorite action for one profile, with form parameters built
 * from the fragment's shared state; the caller's listeners get the reply or error.
 */
package brinoria.matrimony_lib.Fragments;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class FavoriteFirst extends StringRequest {

    public final Mat_Interest_by_me_full_view_fragment fragment;
    public FavoriteFirst(Mat_Interest_by_me_full_view_fragment fragment, int method, String Url, Response.Listener ResponseListener
            , Response.ErrorListener ErrorListener) {
        super(method, Url, ResponseListener, ErrorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        String url;
        Map<String, String> params = new HashMap<>();
        params.put("action", "favorite");

        url = "";
        // The id is read from the static list when Volley builds the body, not at construction, so
        // it uses fragment.pos at send time.
        url = url + Mat_Interest_by_me_profile.id_2.get(fragment.pos);
        params.put("fid", url);
        params.put("user_id", "" + fragment.sp.getString(fragment.context, "user_id"));
        params.put("fremark","");
        return params;
    }
}
