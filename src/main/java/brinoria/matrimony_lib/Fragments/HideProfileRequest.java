package brinoria.matrimony_lib.Fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_SharedPreference;

public class HideProfileRequest extends StringRequest {
    private final Mat_Filter_full_view_fragment fragment;

    /**
     * method is the Volley HTTP method. These params only reach the server as a body for methods that
     * carry one, such as POST.
     */
    public HideProfileRequest(Mat_Filter_full_view_fragment fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    // Hides the profile at the current position for the user
    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> params = StringUtils.newMapPair("action", "hide_profile");
        StringBuilder gen = StringUtils.newBuilderFrom("");
        // Uses the "hideid" key, not "fid". pos must be within idList when the body is built, or
        // get throws.
        gen = StringUtils.putAndNewBuilder(gen, Mat_Filter_profile.id_2.get(fragment.pos), params, "hideid", "");
        params.put("user_id", Mat_SharedPreference.appendMatPreference(fragment.sp, fragment.context, "user_id", gen));
        return params;
    }
}
