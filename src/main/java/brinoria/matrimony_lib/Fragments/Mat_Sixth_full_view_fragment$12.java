/*
 * Builds favorite parameters for a profile id that is supplied when the request is created, not
 * looked up through pos. It fills fremark from the text in a TextInputEditText, read when
 * getParams runs.
 */
package brinoria.matrimony_lib.Fragments;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;
import p.a.d.p_2;
import p.a.d.x.i_2;
import brinoria.matrimony_lib.Mat_SharedPreference;

public class Mat_Sixth_full_view_fragment$12 extends i_2 {
    public final Mat_Sixth_full_view_fragment this$0;
    /**
     * Fixed at construction, so later changes to the fragment's pos do not affect which id goes
     * out under fid.
     */
    public final String val$id;
    public final TextInputEditText val$gen;

    public Mat_Sixth_full_view_fragment$12(Mat_Sixth_full_view_fragment fragment, int method, String url, p_2.b_2 listener, p_2.a_2 errorListener, String id, TextInputEditText remarkInput) {
        super(method, url, listener, errorListener);
        this.this$0 = fragment;
        this.val$id = id;
        this.val$gen = remarkInput;
    }

    // Parameters for adding the given profile to the favourites with the typed remark
    @Override
    public Map<String, String> getParams() {
        HashMap params = StringUtils.newMapPair("action", "favorite");
        StringBuilder builder = StringUtils.putAndNewBuilder(StringUtils.newBuilderFrom(""), this.val$id, params, "fid", "");
        Mat_Sixth_full_view_fragment fragment = this.this$0;
        // user_id is put inside putMapAndNewBuilder, and the typed remark is appended to the
        // builder that call returns. Because getText is read here, any edits made before getParams
        // runs are included in fremark.
        params.put("fremark", StringUtils.putMapAndNewBuilder(params, "user_id", Mat_SharedPreference.appendMatPreference(fragment.sp, fragment.context, "user_id", builder), "").append(this.val$gen.getText().toString()).toString());
        return params;
    }
}
