/*
 * Builds a Volley string request whose action is unrequest. The profile id is sent as rid, taken
 * from the activity's user_id field.
 */
package brinoria.matrimony_lib;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class Mat_Intrest_Activity$5 extends StringRequest {
    public final Mat_Intrest_Activity this$0;


    /**
     * Holds the activity so both ids are read when Volley builds the body.
     */
    public Mat_Intrest_Activity$5(Mat_Intrest_Activity mat_intrest_activity, int i, String str, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(i, str, listener, errorListener);
        this$0 = mat_intrest_activity;
    }

    @Override
    public Map<String, String> getParams() {
        // Concatenating with an empty string turns a null id into the text null, and that text is
        // posted under its key.
        Map<String, String> params = new HashMap<>();
        params.put("action", "unrequest");
        params.put("rid", "" + this$0.user_id+"");
        params.put("user_id", "" + this$0.sp.getString(this$0,"user_id"));
        return params;
    }
}
