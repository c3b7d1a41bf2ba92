/*
 * Builds the fields for a "favorite" action on an id fixed at construction, with a remark taken
 * from a text field.
 */
package brinoria.matrimony_lib.Fragments;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Map;

import p.a.d.p_2;
import p.a.d.x.i_2;

public class Mat_Third_full_view_fragment$12 extends i_2 {
    public final Mat_Third_full_view_fragment this$0;
    public final TextInputEditText val$gen;
    public final String val$id;

    /**
     * str2 becomes the favorite id and textInputEditText the remark source; the first four
     * arguments go to the superclass unchanged.
     */
    public Mat_Third_full_view_fragment$12(Mat_Third_full_view_fragment fragment, int i, String str, p_2.b_2 responseListener, p_2.a_2 errorListener, String str2, TextInputEditText textInputEditText) {
        super(i, str, responseListener, errorListener);
        this.this$0 = fragment;
        this.val$id = str2;
        this.val$gen = textInputEditText;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new java.util.HashMap();
        params.put("action", "favorite");
        params.put("fid", new StringBuilder().append("").append(this.val$id).toString());
        params.put("user_id", new StringBuilder().append("").append(this.this$0.sp.getString(this.this$0.context, "user_id")).toString());
        // The field's text is read when getParams runs, so edits made after construction are sent;
        // an empty field sends an empty fremark.
        params.put("fremark", new StringBuilder().append("").append(this.val$gen.getText().toString()).toString());
        return params;
    }
}
