/*
 * Builds the same withdraw-interest POST body as the other "unrequest" class, and is used from the
 * row's interest layout instead of the star icon. The caller supplies the method, URL and
 * listeners.
 */
package brinoria.matrimony_lib.adapter;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class Mat_View_pro_adapter$MovieHolder$7 extends StringRequest {
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final int position;

    public Mat_View_pro_adapter$MovieHolder$7(final Mat_View_pro_adapter.MovieHolder holder, int method, String url,
                                  Response.Listener<String>
            removeInterestResponse
            , Response.ErrorListener handleInterestError2,
                                      final int position) {
        // Volley calls removeInterestResponse or handleInterestError2 when the request completes;
        // getParams only supplies the body.
        super(method, url, removeInterestResponse, handleInterestError2);
        this.holder = holder;
        this.position = position;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "unrequest");
        // position indexes the adapter's static l_id list at the moment the body is built.
        params.put("rid", "" + Mat_View_pro_adapter.l_id.get(position));
        params.put("user_id", "" + Mat_View_pro_adapter.sp.getString(Mat_View_pro_adapter.context, "user_id"));

        return params;
    }
}
