package requests;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/** A POST of the given fields to the jobs API (index_v4_3.php, whose "action" field picks the job). */
public class ApiRequest extends StringRequest {
    public static final String URL = "https://api.example/admin/api/index_v4_3.php";
    public final Map<String, String> params;

    public ApiRequest(Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, URL, listener, errorListener);
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
