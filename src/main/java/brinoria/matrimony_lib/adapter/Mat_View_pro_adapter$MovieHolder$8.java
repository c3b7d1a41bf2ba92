/*
 * Builds the interest-request POST body for a row from the adapter's interest layout. It sends
 * action "request", the profile id as rid, and the user id.
 */
package brinoria.matrimony_lib.adapter;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class Mat_View_pro_adapter$MovieHolder$8 extends StringRequest {
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final int position;

    public Mat_View_pro_adapter$MovieHolder$8(final Mat_View_pro_adapter.MovieHolder holder, int method, String url,
                                  Response.Listener<String>
            addInterestResponse
            , Response.ErrorListener handleInterestError3,
                                     final int position) {
        super(method, url, addInterestResponse, handleInterestError3);
        this.holder = holder;
        this.position = position;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("action", "request");
        param.put("rid", "" + Mat_View_pro_adapter.l_id.get(position));
        // The user id is read from shared preferences on every send.
        param.put("user_id", "" + Mat_View_pro_adapter.sp.getString(Mat_View_pro_adapter.context, "user_id"));
        return param;
    }
}
