/*
 * Volley string request that favourites a profile chosen by an explicit id and attaches a remark.
 * The id and the text field are fixed at construction. The fragment's preferences and the field's
 * text are read only when Volley builds the body, so the text sent is whatever the field holds
 * then.
 */
package brinoria.matrimony_lib.Fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_SharedPreference;

public class FavoriteWithRemarkRequest extends StringRequest {
    private final Mat_Filter_full_view_fragment fragment;
    private final String id;
    /**
     * This field has the same name as the local builder in getParams, and inside that method the
     * local hides it, so the field is reached as this.gen.
     */
    private final TextInputEditText gen;

    public FavoriteWithRemarkRequest(Mat_Filter_full_view_fragment fragment, int method,
                                     String url, Response.Listener<String> responseListener,
                                     Response.ErrorListener errorListener, String id,
                                     TextInputEditText gen) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
        this.id = id;
        this.gen = gen;
    }

    // Adds the given profile to favourites with the remark typed by the user
    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> params = StringUtils.newMapPair("action", "favorite");
        StringBuilder gen = StringUtils.newBuilderFrom("");
        gen = StringUtils.putAndNewBuilder(gen, this.id, params, "fid", "");
        // The fremark value is the builder returned by putMapAndNewBuilder with the field's
        // current text appended.
        params.put("fremark", StringUtils.putMapAndNewBuilder(params, "user_id",
                Mat_SharedPreference.appendMatPreference(fragment.sp, fragment.context, "user_id", gen), "")
                .append(this.gen.getText().toString()).toString());
        return params;
    }
}
