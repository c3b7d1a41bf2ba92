/*
 * Builds request parameters for the action request. The value at index pos of
 * Mat_Interest_profile.id_2 goes out under the key rid, along with a user_id value derived from
 * the enclosing fragment's sp and context.
 */
package brinoria.matrimony_lib.Fragments;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;
import p.a.d.p_2;
import p.a.d.x.i_2;
import brinoria.matrimony_lib.Mat_SharedPreference;

public class Mat_Sixth_full_view_fragment$6 extends i_2 {
    public final Mat_Sixth_full_view_fragment this$0;

    public Mat_Sixth_full_view_fragment$6(Mat_Sixth_full_view_fragment fragment, int method, String url, p_2.b_2 listener, p_2.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.this$0 = fragment;
    }

    // Parameters for sending a request to the profile at pos
    @Override
    public Map<String, String> getParams() {
        HashMap params = StringUtils.newMapPair("action", "request");
        // pos is read when getParams runs, not at construction, so the id used is the one at the
        // fragment's pos at that moment.
        StringBuilder builder = StringUtils.putAndNewBuilder(StringUtils.newBuilderFrom(""), Mat_Interest_profile.id_2.get(this.this$0.pos), params, "rid", "");
        Mat_Sixth_full_view_fragment fragment = this.this$0;
        params.put("user_id", Mat_SharedPreference.appendMatPreference(fragment.sp, fragment.context, "user_id", builder));
        return params;
    }
}
