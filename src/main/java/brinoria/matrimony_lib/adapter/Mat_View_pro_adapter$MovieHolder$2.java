/*
 * Builds the form body of a favorite POST for one profile row and sends an empty note. The method,
 * URL and listeners come from the caller.
 */
package brinoria.matrimony_lib.adapter;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class Mat_View_pro_adapter$MovieHolder$2 extends StringRequest {
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final int position;

    public Mat_View_pro_adapter$MovieHolder$2(final Mat_View_pro_adapter.MovieHolder holder, int method, String url, Response.Listener<String> listener, Response.ErrorListener handleFavoriteError,
                                         final int position) {
        super(method, url, listener, handleFavoriteError);
        this.holder = holder;
        this.position = position;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("action", "favorite");
        // l_id is read at send time, so the adapter's list must still have an entry at position by
        // then.
        param.put("fid", "" + Mat_View_pro_adapter.l_id.get(position));
        param.put("user_id", "" + Mat_View_pro_adapter.sp.getString(Mat_View_pro_adapter.context, "user_id"));
        // The note is empty here; a typed note is sent only through the adapter's notes dialog.
        param.put("fremark", "");
        return param;
    }
}
