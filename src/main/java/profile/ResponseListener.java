package profile;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.paging.RequestManager;
import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import callbacks.IndexedResponseListener;

/**
 * The server's answer to a profile request: 0, the fetched profile is stored and shown; 1, a save
 * went through and the profile is fetched again; 2, the profile was deleted and the screen, opened
 * anew, wipes the stored one.
 */
public final class ResponseListener implements Response.Listener<String> {
    public final Profile_View_Activity activity;
    public final int id;

    public ResponseListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onResponse(String response) {
        if (activity.isFinishing()) {
            // A screen that closed (after a wipe) stores nothing more.
            return;
        }
        activity.hideLoadingDialog();
        try {
            JSONObject json = new JSONObject(response);
            if (!json.optBoolean("status")) {
                AppUtils.toast_center(activity, json.optString("message"), 1);
                return;
            }
            if (id == 0) {
                JSONObject profile = json.getJSONObject("profile");
                activity.parseProfile(profile);
                readLanguages(profile);
                activity.updateProfileView();
                IndexedResponseListener.markSelected(activity);
            } else if (id == 1) {
                activity.isProfileUpdated = true;
                AppUtils.toast_center(activity, json.optString("message"), 1);
                activity.showLoadingDialog();
                RequestManager.getInstance(activity).addToRequestQueue(
                        new ProfileFetchRequest(activity, new ResponseListener(activity, 0), new ErrorListener(activity, 0)));
            } else {
                // The screen opens anew, and its start wipes the stored profile and closes it.
                activity.getPrefs().putBoolean(activity, "app_restart", true);
                activity.startActivity(new android.content.Intent(activity, Profile_View_Activity.class));
                activity.finish();
            }
        } catch (JSONException e) {
            AppUtils.toast_center(activity, "Something went wrong", 1);
        }
    }

    /** The languages known (id to read, write, speak), which the profile form sends back. */
    void readLanguages(JSONObject profile) throws JSONException {
        activity.languageItems.clear();
        String language = profile.optString("language").trim();
        if (language.isEmpty()) {
            return;
        }
        JSONObject languages = new JSONObject(language);
        Iterator<String> keys = languages.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject flags = languages.getJSONObject(key);
            HashMap<String, Object> item = new HashMap<>();
            item.put("id", key);
            item.put("read", flags.optString("read", "0"));
            item.put("write", flags.optString("write", "0"));
            item.put("speak", flags.optString("speak", "0"));
            activity.languageItems.add(item);
        }
    }
}
