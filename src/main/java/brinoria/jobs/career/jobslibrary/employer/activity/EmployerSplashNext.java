package brinoria.jobs.career.jobslibrary.employer.activity;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.callbacks.PreferenceStore;
import app.paging.RequestManager;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import requests.ApiRequest;

/**
 * The employer splash's next step: the jobs API (action "employer_home") names the employer's
 * screen ("activity") and its page ("url") with the splash's title, trust line and logo; they are
 * kept (employer_activity, employer_url, home_title, apptrust, employer_logo) and that screen opens.
 * Offline, or when the API fails, the screen kept from the last time opens.
 */
public final class EmployerSplashNext implements Runnable {
    public final Employer_Splash_Screen activity;
    public final PreferenceStore prefs = new PreferenceStore();

    public EmployerSplashNext(Employer_Splash_Screen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (!AppUtils.isNetworkAvailable(activity)) {
            open();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("action", "employer_home");
        params.put("employer_id", prefs.getString(activity, "employer_id"));
        params.put("token", prefs.getString(activity, "employer_token"));
        RequestManager.getInstance(activity).addToRequestQueue(new ApiRequest(params, response -> {
            try {
                JSONObject json = new JSONObject(response);
                for (String[] key : new String[][]{{"activity", "employer_activity"}, {"url", "employer_url"},
                        {"home_title", "home_title"}, {"apptrust", "apptrust"}, {"employer_logo", "employer_logo"}}) {
                    if (json.has(key[0])) {
                        prefs.putString(activity, key[1], json.getString(key[0]));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            open();
        }, error -> open()));
    }

    void open() {
        String screen = prefs.getString(activity, "employer_activity");
        if (screen.isEmpty()) {
            AppUtils.toast_center(activity, "இணைய இணைப்பை சரிபார்க்கவும்", 3);
            return;
        }
        try {
            Intent intent = new Intent(activity, Class.forName(screen));
            intent.putExtra("url", prefs.getString(activity, "employer_url"));
            activity.startActivity(intent);
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
