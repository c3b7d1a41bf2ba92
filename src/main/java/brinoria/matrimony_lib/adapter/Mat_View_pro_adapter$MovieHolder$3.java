/*
 * Builds the unfavorite POST body for a profile row, with the same fields as the other unfavorite
 * request class. The listeners, method and URL come from the caller.
 */
package brinoria.matrimony_lib.adapter;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class Mat_View_pro_adapter$MovieHolder$3 extends StringRequest {
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final int position;

    public Mat_View_pro_adapter$MovieHolder$3(final Mat_View_pro_adapter.MovieHolder holder, int method, String url,
                                         Response.Listener<String> listener, Response.ErrorListener
                                                 handleRemoveFavoriteError,
                                         final int position) {
        super(method, url, listener, handleRemoveFavoriteError);
        this.holder = holder;
        this.position = position;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "unfavorite");
        params.put("fid", "" + Mat_View_pro_adapter.l_id.get(position));
        // The user id comes from the adapter's shared preference helper under the key "user_id".
        // Because it is concatenated onto "", a null value would be sent as the text "null".
        params.put("user_id", "" + Mat_View_pro_adapter.sp.getString(Mat_View_pro_adapter.context, "user_id"));

        return params;
    }
}
