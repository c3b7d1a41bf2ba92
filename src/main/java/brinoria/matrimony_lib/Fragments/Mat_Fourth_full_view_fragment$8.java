/*
 * Sends a "request" action whose rid is the Mat_Favirates_profile.favoriteIds entry at the
 * fragment's pos. The user_id comes from sp, and all values go as Volley form parameters.
 */
package brinoria.matrimony_lib.Fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class Mat_Fourth_full_view_fragment$8 extends StringRequest {
    public final Mat_Fourth_full_view_fragment this$0;

    public Mat_Fourth_full_view_fragment$8(Mat_Fourth_full_view_fragment fourth_full_view_fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.this$0 = fourth_full_view_fragment;
    }

    /**
     * Volley invokes this when building the body, so both lookups reflect the fragment at send
     * time. Any null value is turned into the text "null".
     */
    @Override
    public Map<String, String> getParams()  {
        Map<String, String> param = new HashMap();
        param.put("action", "request");
        param.put("rid", "" + Mat_Favirates_profile.favoriteIds.get(this.this$0.pos));
        param.put("user_id", "" + this.this$0.sp.getString(this.this$0.context, "user_id"));
        return param;
    }
}
