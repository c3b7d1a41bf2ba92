package ads;

import android.app.Activity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import brinoria.jobs.career.jobslibrary.employee.activity.Profile_Edit_Activity;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;

/**
 * The server's answer to the profile wizard's submit: once saved, the wizard closes and tells the
 * profile screen that the profile changed (an interstitial ad would show here; ads are not served).
 */
public final class InterstitialAdListener implements Response.Listener<String> {
    public final Profile_Edit_Activity activity;
    public final int id;

    public InterstitialAdListener(Profile_Edit_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onResponse(String response) {
        activity.hideLoadingDialog();
        try {
            JSONObject json = new JSONObject(response);
            AppUtils.toast_center(activity, json.optString("message"), 1);
            if (json.optBoolean("status")) {
                activity.getPrefs().putBoolean(activity, "isprofilecompleted", true);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.toast_center(activity, "Could not save profile, please try again", 1);
        }
    }
}
