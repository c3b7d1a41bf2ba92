/*
 * Builds a Volley string request that favorites a profile with a remark. The profile id is passed
 * in explicitly rather than read from the activity, and the remark is taken from a text field.
 */
package brinoria.matrimony_lib;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class Mat_Intrest_Activity$12 extends StringRequest {
    public final Mat_Intrest_Activity this$0;
    public final String val$id;


    /**
     * str2 becomes the favorited id and gen becomes the remark field. Both are captured here,
     * alongside the method, URL and callbacks passed to StringRequest.
     */
    public Mat_Intrest_Activity$12(Mat_Intrest_Activity mat_intrest_activity, int i, String str, Response.Listener<String> listener, Response.ErrorListener errorListener, String str2, TextInputEditText gen) {
        super(i, str, listener, errorListener);
        this$0 = mat_intrest_activity;
        val$id = str2;
		this.val$gen = gen;
    }

	public final TextInputEditText val$gen;


    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "favorite");
        params.put("fid", "" + val$id);
        // The field's text is read at send time, so edits made after construction but before
        // Volley builds the body are included. An empty field sends an empty remark.
        params.put("fremark", "" + val$gen.getText().toString());
        params.put("user_id", this$0.sp.getString(this$0,"user_id")+"");
        return params;
    }
}
