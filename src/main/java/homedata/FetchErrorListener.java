/*
 * Volley error handler for the home content load. It closes the loading dialog, then passes
 * showErrorDialog an ordered map of title, description, button labels and visibility flags.
 */
package homedata;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.LinkedHashMap;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * The home content failed to load: the loading dialog goes and the error sheet offers a retry.
 */
public final class FetchErrorListener implements Response.ErrorListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public FetchErrorListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoadingDialog();
        // LinkedHashMap keeps the keys in the order they are put.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The title is HTML markup in two colours, not plain text.
        map.put("Title", "<b><font color=#007baf>Something went </font><font color=#ff3a52>wrong!</font></b>");
        map.put("Description", "Please try again");
        map.put("Retry_Txt", "   Retry  ");
        map.put("Retry_Visible", Dynamic_Home_Activity.NO_VALUE);
        map.put("Exit_Txt", "   Exit   ");
        map.put("Exit_visible", Dynamic_Home_Activity.NO_VALUE);
        activity.showErrorDialog(map);
    }
}
