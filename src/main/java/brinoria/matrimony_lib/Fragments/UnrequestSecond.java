/*
 * Builds the same unrequest parameters as UnrequestFirst, with rid and user_id taken from the
 * fragment's position and store; the method, URL and listeners go straight to StringRequest.
 */
package brinoria.matrimony_lib.Fragments;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class UnrequestSecond extends StringRequest {

    public final Mat_Interest_by_me_full_view_fragment fragment;

    public UnrequestSecond(Mat_Interest_by_me_full_view_fragment fragment, int intExtra, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(intExtra, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    /**
     * Volley calls this when it builds the request body, and the map returned here becomes that
     * body's form fields.
     */
    @Override
    public Map<String, String> getParams() {
        String url;
        Map<String, String> params = new HashMap<>();
        params.put("action", "unrequest");
        url = "";

        url = url + Mat_Interest_by_me_profile.id_2.get(fragment.pos);
        params.put("rid", url);
        params.put("user_id", "" + fragment.sp.getString(fragment.context, "user_id"));

        return params;
    }
}
