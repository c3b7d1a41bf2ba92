/*
 * Sends a "favorite" action for a given profile id as Volley form parameters. It adds a remark
 * typed into a text field and the user_id looked up through the owning fragment.
 */
package brinoria.matrimony_lib.Fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

public class Mat_Fourth_full_view_fragment$12 extends StringRequest {
    public final Mat_Fourth_full_view_fragment this$0;
    /**
     * Sent as fid. It is fixed when the request is constructed, unlike the pos-based lookups that
     * read the fragment at send time.
     */
    public final String val$id;
    /**
     * The text is read only inside getParams, so edits made before Volley sends the request are
     * included.
     */
    public final TextInputEditText val$gen;

    public Mat_Fourth_full_view_fragment$12(Mat_Fourth_full_view_fragment fourth_full_view_fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String str, TextInputEditText textInputEditText) {
        super(method, url, listener, errorListener);
        this.this$0 = fourth_full_view_fragment;
        this.val$id = str;
        this.val$gen = textInputEditText;
    }

    @Override
    public Map<String, String> getParams()  {
        Map<String, String> param = new HashMap();
        param.put("action", "favorite");
        param.put("fid", "" + this.val$id);
        param.put("user_id", "" + this.this$0.sp.getString(this.this$0.context, "user_id"));
        // An empty field gives an empty fremark; the key is still sent.
        param.put("fremark", "" + this.val$gen.getText().toString());
        return param;
    }
}
