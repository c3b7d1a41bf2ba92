/*
 * Volley string request for a favorite action on a profile whose id the caller supplies directly,
 * with the text of a remark field attached; the fragment supplies only the context and store for
 * the user id.
 */
package brinoria.matrimony_lib.Fragments;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class FavoriteWithRemark extends StringRequest {

    public final Mat_Interest_by_me_full_view_fragment fragment;
    public final String id;
    /**
     * The field itself is kept rather than its text, so getParams reads the remark when the body
     * is built, not when the request is constructed.
     */
    public final TextInputEditText gen;

    public FavoriteWithRemark(Mat_Interest_by_me_full_view_fragment fragment, int method, String Url, Response.Listener ResponseListener
            , Response.ErrorListener ErrorListener, String id, final TextInputEditText gen) {
        super(method, Url, ResponseListener, ErrorListener);
        this.fragment = fragment;
        this.id = id;
        this.gen = gen;
    }

    @Override
    public Map<String, String> getParams() {
        String url;
        Map<String, String> params = new HashMap<>();
        params.put("action", "favorite");
        url = "";
        url = url + id;
        params.put("fid", url);
        params.put("user_id", "" + fragment.sp.getString(fragment.context, "user_id"));
        params.put("fremark", "" + gen.getText().toString());
        return params;
    }
}
