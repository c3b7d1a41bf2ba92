/*
 * Passes each successful response string, with the activity and source tag given at construction,
 * to FilterActivity's static handler.
 */
package z.filter;

import android.util.Log;

import com.android.volley.Response;

import jobs.Activities.FilterActivity;

public class FilterResponseListener implements Response.Listener<String> {
    public final FilterActivity activity;
    public final String source;


    public FilterResponseListener(FilterActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onResponse(String response) {
        FilterActivity.handleFilterResponse(activity, source, response);
        // Logs the raw response at error level after it has been handled.
        Log.e("response", "" + response);
    }
}
