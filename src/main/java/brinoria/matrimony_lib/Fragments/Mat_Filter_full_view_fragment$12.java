/*
 * A Volley string request that posts a "favorite" action for one favourite id. It keeps the
 * fragment, the id and the remark box, and builds its form fields only when Volley asks for them.
 * The user id comes from the fragment's matrimony preferences.
 */
package brinoria.matrimony_lib.Fragments;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import brinoria.matrimony_lib.Mat_SharedPreference;

public class Mat_Filter_full_view_fragment$12 extends StringRequest {
    public final Mat_Filter_full_view_fragment outer;
    public final String favoriteId;
    public final TextInputEditText remarkInput;

    /**
     * Method, URL and both listeners go straight to StringRequest. The id and the input box are
     * kept for getParams.
     */
    public Mat_Filter_full_view_fragment$12(Mat_Filter_full_view_fragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String id, TextInputEditText textInputEditText) {
        super(method, url, listener, errorListener);
        this.outer = fragment;
        this.favoriteId = id;
        this.remarkInput = textInputEditText;
    }

    // Form fields: action, fid, user_id and the typed remark as fremark
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = StringUtils.newMapPair("action", "favorite");
        // The remark's text is read here, when the body is built, not when the request is made.
        map.put("fremark", StringUtils.putMapAndNewBuilder(map, "user_id", Mat_SharedPreference.appendMatPreference(this.outer.sp, this.outer.context, "user_id", StringUtils.putAndNewBuilder(StringUtils.newBuilderFrom(""), this.favoriteId, map, "fid", "")), "").append(this.remarkInput.getText().toString()).toString());
        return map;
    }
}
