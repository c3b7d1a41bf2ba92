/*
 * Sends a POST whose answer goes to dataRequest, which also supplies the date sent, and whose
 * failures go to the error listener. Volley calls getParams while it builds the body, so the
 * preference values are read at send time, not at construction.
 */
package splash;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import brinoria.jobs.career.jobslibrary.employee.activity.MainActivity;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;

/**
 * The launch's app-info request to the jobs server (admin/getdata.php, action "app_info"): the
 * device, the user and today's date go with it.
 */
public final class DatabaseHelper extends StringRequest {
    public final MainActivity activity;
    public final DataRequest dataRequest;

    public DatabaseHelper(MainActivity activity, DataRequest dataRequest, ResponseListener errorListener) {
        super(Method.POST, "https://jobs.example/admin/getdata.php", dataRequest, errorListener);
        this.activity = activity;
        this.dataRequest = dataRequest;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "app_info");
        params.put("date", dataRequest.date);
        // Joining with an empty string turns a null id into the text "null" and never passes null.
        params.put("android_id", "" + AppUtils.getAndroidId(activity));
        params.put("employee_id", activity.getPrefs().getString(activity, "employee_id"));
        params.put("user_type", activity.getPrefs().getString(activity, "SH_USER_TYPE"));
        return params;
    }
}
