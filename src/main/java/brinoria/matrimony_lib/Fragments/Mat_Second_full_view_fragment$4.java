/*
 * Supplies favorite form parameters with an empty remark; the id from
 * Mat_Viewed_profile.profileIds at the enclosing fragment's pos is looked up on each getParams
 * call.
 */
package brinoria.matrimony_lib.Fragments;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;
import p.a.d.p_2;
import p.a.d.x.i_2;
import brinoria.matrimony_lib.Mat_SharedPreference;

public class Mat_Second_full_view_fragment$4 extends i_2 {
    public final Mat_Second_full_view_fragment outer;

    public Mat_Second_full_view_fragment$4(Mat_Second_full_view_fragment fragment, int method, String url, p_2.b_2 listener, p_2.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.outer = fragment;
    }

    // Form fields: action, fid, user_id and an empty fremark
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = StringUtils.newMapPair("action", "favorite");
        // A pos change between building the form and calling getParams changes which profile id is
        // sent as fid.
        map.put("user_id", Mat_SharedPreference.appendMatPreference(this.outer.sp, this.outer.context, "user_id", StringUtils.putAndNewBuilder(StringUtils.newBuilderFrom(""), Mat_Viewed_profile.profileIds.get(this.outer.pos), map, "fid", "")));
        // fremark goes in last and empty, matching the keys of the form that appends typed text.
        map.put("fremark", "");
        return map;
    }
}
