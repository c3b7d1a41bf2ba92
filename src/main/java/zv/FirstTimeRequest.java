package zv;

import android.content.Context;
import android.provider.Settings;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import requests.ApiRequest;

/** The sign-up's first open on this device, to the jobs API ("first_time", by the device's id). */
public final class FirstTimeRequest extends ApiRequest {
    public FirstTimeRequest(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(params(context), listener, errorListener);
    }

    static Map<String, String> params(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "first_time");
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        params.put("android_id", id == null ? "" : id);
        return params;
    }
}
