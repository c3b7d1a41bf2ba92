/*
 * Builds the Volley favorite request for the profile at the fragment's pos. Its id_2 entry goes as
 * fid, the value sp.getString gives for user_id goes as user_id, and fremark is left empty.
 */
package brinoria.matrimony_lib.Fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class Mat_Blocked_full_view_fragment$2 extends StringRequest {
    public final Mat_Blocked_full_view_fragment fragment;

    public Mat_Blocked_full_view_fragment$2(Mat_Blocked_full_view_fragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    /**
     * Prefixing each value with "" turns it into a String, and a null value becomes the text null
     * instead of throwing.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> param = new HashMap();
        param.put("action", "favorite");
        param.put("fid", "" + Mat_Blocked_profile.id_2.get(this.fragment.pos));
        Mat_Blocked_full_view_fragment mat_Blocked_full_view_fragment = this.fragment;
        param.put("user_id", "" + mat_Blocked_full_view_fragment.sp.getString(mat_Blocked_full_view_fragment.context, "user_id"));
        param.put("fremark", "");
        return param;
    }
}
