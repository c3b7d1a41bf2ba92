/*
 * Builds the Volley request that sends action unfavorite for the profile at the fragment's pos. It
 * sends that profile's id_2 entry as fid, and as user_id the value sp.getString returns for the
 * key user_id.
 */
package brinoria.matrimony_lib.Fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class Mat_Blocked_full_view_fragment$1 extends StringRequest {
    public final Mat_Blocked_full_view_fragment fragment;

    public Mat_Blocked_full_view_fragment$1(Mat_Blocked_full_view_fragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    /**
     * Volley calls getParams only when it encodes the body, so pos and user_id are read at send
     * time, not when the request is built.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> param = new HashMap();
        param.put("action", "unfavorite");
        param.put("fid", "" + Mat_Blocked_profile.id_2.get(this.fragment.pos));
        Mat_Blocked_full_view_fragment mat_Blocked_full_view_fragment = this.fragment;
        param.put("user_id", "" + mat_Blocked_full_view_fragment.sp.getString(mat_Blocked_full_view_fragment.context, "user_id"));
        return param;
    }
}
