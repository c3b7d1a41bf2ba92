/*
 * Builds a Volley favorite request for an id given by the caller, with a remark typed into a text
 * field. The pos-based favorite request instead takes its id from id_2 and sends an empty remark.
 */
package brinoria.matrimony_lib.Fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

public class Mat_Blocked_full_view_fragment$8 extends StringRequest {
    public final Mat_Blocked_full_view_fragment fragment;
    public final String id;
    public final TextInputEditText gen;

    public Mat_Blocked_full_view_fragment$8(Mat_Blocked_full_view_fragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String str, TextInputEditText textInputEditText) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.id = str;
        this.gen = textInputEditText;
    }

    /**
     * The id is fixed when the request is built, but the field text is read only when Volley
     * encodes the body. Edits made after queueing but before sending are therefore included.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> param = new HashMap();
        param.put("action", "favorite");
        param.put("fid", "" + this.id);
        Mat_Blocked_full_view_fragment mat_Blocked_full_view_fragment = this.fragment;
        param.put("user_id", "" + mat_Blocked_full_view_fragment.sp.getString(mat_Blocked_full_view_fragment.context, "user_id"));
        param.put("fremark", "" + this.gen.getText().toString());
        return param;
    }
}
