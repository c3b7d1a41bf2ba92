package brinoria.matrimony_lib.Fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_SharedPreference;

public class RequestProfileRequest extends StringRequest {
    private final Mat_Filter_full_view_fragment fragment;

    /**
     * method is the Volley HTTP method. The params are sent only as a body, so a method without one,
     * such as GET, drops them.
     */
    public RequestProfileRequest(Mat_Filter_full_view_fragment fragment, int method,
                                 String url, Response.Listener<String> responseListener,
                                 Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    // Sends a request to the profile at the current position
    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> params = StringUtils.newMapPair("action", "request");
        StringBuilder gen = StringUtils.newBuilderFrom("");
        // The target id is taken at send time from the fragment's current position.
        gen = StringUtils.putAndNewBuilder(gen, Mat_Filter_profile.id_2.get(fragment.pos), params, "rid", "");
        params.put("user_id", Mat_SharedPreference.appendMatPreference(fragment.sp, fragment.context, "user_id", gen));
        return params;
    }
}
