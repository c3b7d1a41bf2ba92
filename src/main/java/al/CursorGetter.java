package al;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A job list request failed: it is logged; the list keeps what it has.
 */
public final class CursorGetter implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("JOB_LIST", "" + error);
    }
}
