/*
 * Builds the fields for a "request" action with rid set to the profile at the fragment's current
 * position.
 */
package brinoria.matrimony_lib.Fragments;

import java.util.Map;

import p.a.d.p_2;
import p.a.d.x.i_2;

public class Mat_Third_full_view_fragment$8 extends i_2 {
    public final Mat_Third_full_view_fragment this$0;

    /**
     * Hands the first four arguments to the superclass unchanged; only the fragment is kept, and
     * getParams reads its pos, sp and context later.
     */
    public Mat_Third_full_view_fragment$8(Mat_Third_full_view_fragment fragment, int i, String str, p_2.b_2 responseListener, p_2.a_2 errorListener) {
        super(i, str, responseListener, errorListener);
        this.this$0 = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new java.util.HashMap();
        params.put("action", "request");
        params.put("rid", new StringBuilder().append("").append(Mat_Viewed_by_me_profile.profileIds.get(this.this$0.pos)).toString());
        params.put("user_id", new StringBuilder().append("").append(this.this$0.sp.getString(this.this$0.context, "user_id")).toString());
        return params;
    }
}
