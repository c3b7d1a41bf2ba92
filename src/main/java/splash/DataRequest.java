package splash;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import brinoria.jobs.career.jobslibrary.employee.activity.MainActivity;

/**
 * The app-info answer: its "whatsnew" text is kept (SH_INFO_WHATSNEW) and today's login date
 * recorded; after an update attempt the text is shown, else the launch routes on.
 */
public final class DataRequest implements Response.Listener<String> {
    public final MainActivity activity;
    public final String date;
    public final boolean afterUpdate;

    public DataRequest(MainActivity activity, String date, boolean afterUpdate) {
        this.activity = activity;
        this.date = date;
        this.afterUpdate = afterUpdate;
    }

    @Override
    public void onResponse(String response) {
        String whatsNew = "";
        try {
            whatsNew = new JSONObject(response).optString("whatsnew", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.getPrefs().putString(activity, "SH_INFO_WHATSNEW", whatsNew);
        activity.getPrefs().putString(activity, "SH_LAST_LOGIN_DATE", date);
        if (!afterUpdate) {
            activity.routeToNextScreen();
        } else if (whatsNew.length() > 0) {
            activity.showWhatsNewDialog(whatsNew);
        }
    }
}
