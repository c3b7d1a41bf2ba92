/*
 * Volley string request that sends a request action for the profile at fragment.pos, with that
 * profile's id in rid and the stored user id; the caller chooses the method and URL.
 */
package brinoria.matrimony_lib.Fragments;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class RequestFirst extends StringRequest {

    public final Mat_Interest_by_me_full_view_fragment fragment;
    public RequestFirst(Mat_Interest_by_me_full_view_fragment fragment, int method, String Url, Response.Listener ResponseListener, Response.ErrorListener ErrorListener) {
        super(method, Url, ResponseListener, ErrorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        String url;
        Map<String, String> params = new HashMap<>();
        params.put("action", "request");

        url = "";
        // The lookup runs on each getParams call, so if fragment.pos changes before sending, the
        // rid that is sent changes too.
        url = url + Mat_Interest_by_me_profile.id_2.get(fragment.pos);
        params.put("rid", url);
        params.put("user_id", "" + fragment.sp.getString(fragment.context, "user_id"));

        return params;
    }
}
