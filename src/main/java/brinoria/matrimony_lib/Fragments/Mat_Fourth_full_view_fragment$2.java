/*
 * Sends a "favorite" action as Volley form parameters. It carries the id in
 * Mat_Favirates_profile.favoriteIds at the fragment's pos, the current user_id and an empty
 * remark.
 */
package brinoria.matrimony_lib.Fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class Mat_Fourth_full_view_fragment$2 extends StringRequest {
    public final Mat_Fourth_full_view_fragment this$0;

    public Mat_Fourth_full_view_fragment$2(Mat_Fourth_full_view_fragment fourth_full_view_fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.this$0 = fourth_full_view_fragment;
    }

    /**
     * Volley calls this when building the body, so pos is read at send time. fremark is always
     * present, as an empty string; a null id becomes the text "null".
     */
    @Override
    public Map<String, String> getParams()  {
        Map<String, String> param = new HashMap();
        param.put("action", "favorite");
        param.put("fid", "" + Mat_Favirates_profile.favoriteIds.get(this.this$0.pos));
        param.put("user_id", "" + this.this$0.sp.getString(this.this$0.context, "user_id"));
        param.put("fremark", "");
        return param;
    }
}
