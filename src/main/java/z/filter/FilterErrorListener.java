/*
 * Turns a Volley request error into a short toast on the filter activity. Timeout and
 * no-connection errors are tested first; because NoConnectionError is a subclass of NetworkError
 * in Volley, that order keeps it from getting the "Internet Not Available" message. Any other
 * error type leaves message null, and no toast is shown.
 */
package z.filter;

import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import jobs.Activities.FilterActivity;

public class FilterErrorListener implements Response.ErrorListener {
    public final FilterActivity activity;

    public FilterErrorListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String message = null;
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            message = "Request Time Out Please Try again later";
        } else if (error instanceof AuthFailureError) {
            message = "Authentication Failed";
        } else if (error instanceof ServerError) {
            message = "Server Not Connected";
        } else if (error instanceof NetworkError) {
            message = "Internet Not Available";
        }
        if (message != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
