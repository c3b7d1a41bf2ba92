package registration;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** A plain request of the employer sign-in screen's page data (its slider's pictures). */
public final class FormRequest extends StringRequest {
    public FormRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
