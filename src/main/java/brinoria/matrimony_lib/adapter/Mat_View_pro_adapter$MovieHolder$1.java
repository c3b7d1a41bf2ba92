/*
 * Builds the form body of an unfavorite POST for one profile row. The caller supplies the method,
 * URL and both listeners; only the body is decided here, from the adapter's static state.
 */
package brinoria.matrimony_lib.adapter;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class Mat_View_pro_adapter$MovieHolder$1 extends StringRequest {
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final int position;

    public Mat_View_pro_adapter$MovieHolder$1(final Mat_View_pro_adapter.MovieHolder holder, int method, String url,
                            Response.Listener<String> listener, Response.ErrorListener errorListener,
                            final int position) {
        super(method, url, listener, errorListener);
        this.holder = holder;
        // Kept for getParams, which runs when Volley sends the request rather than when the
        // request is built.
        this.position = position;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "unfavorite");
        params.put("fid", "" + Mat_View_pro_adapter.l_id.get(position));
        params.put("user_id", "" + Mat_View_pro_adapter.sp.getString(Mat_View_pro_adapter.context, "user_id"));

        return params;
    }
}
