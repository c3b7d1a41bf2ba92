/*
 * The app-info request's error callback: every Volley error, network or HTTP, goes straight to
 * routeToNextScreen, so a failed request never holds up the launch.
 */
package splash;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.jobs.career.jobslibrary.employee.activity.MainActivity;

/**
 * The app-info request failed: the launch routes on without it.
 */
public final class ResponseListener implements Response.ErrorListener {
    public final MainActivity activity;
    public final int id;

    public ResponseListener(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.routeToNextScreen();
    }
}
