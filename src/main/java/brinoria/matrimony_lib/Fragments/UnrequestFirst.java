/*
 * Volley string request that sends an unrequest action with the stored user id, naming the profile
 * at fragment.pos in rid, the same key the request action uses.
 */
package brinoria.matrimony_lib.Fragments;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class UnrequestFirst extends StringRequest {
    public final Mat_Interest_by_me_full_view_fragment fragment;

    public UnrequestFirst(Mat_Interest_by_me_full_view_fragment fragment, int method, String Url, Response.Listener ResponseListener
            , Response.ErrorListener ErrorListener) {
        super(method, Url, ResponseListener, ErrorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        String url;
        Map<String, String> params = new HashMap<>();
        params.put("action", "unrequest");
        url = "";

        url = url + Mat_Interest_by_me_profile.id_2.get(fragment.pos);
        // A null from the lookup is sent as the text "null" because of the empty-string
        // concatenation above.
        params.put("rid", url);
        params.put("user_id", "" + fragment.sp.getString(fragment.context, "user_id"));
        return params;
    }
}
