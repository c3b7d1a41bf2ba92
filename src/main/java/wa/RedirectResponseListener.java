package wa;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import brinoria.jobs.career.jobslibrary.helper.AppUtils;

/**
 * The employer link's answer (case 7, the only one its caller uses): the loader closes and the
 * screen the reply names ("activity") opens with its page ("url"), in place of the link screen.
 */
public final class RedirectResponseListener implements Response.Listener<String> {
    public final Activity activity;
    public final int which;

    public RedirectResponseListener(Activity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onResponse(String response) {
        if (AppUtils.mProgress != null) {
            AppUtils.mProgress.dismiss();
        }
        try {
            JSONObject json = new JSONObject(response);
            if (json.optBoolean("status")) {
                activity.startActivity(new Intent().setClassName(activity, json.getString("activity")).putExtra("url", json.optString("url")));
                activity.finish();
            } else {
                AppUtils.toast_center(activity, json.optString("message"), 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.toast_center(activity, "Please try again", 1);
        }
    }
}
