package app.matrimony.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Logs the Volley error, same as {@link ErrorLogListener}. */
public final class ErrorDumpListener implements Response.ErrorListener {
    /**
     * Holds no state, so the single shared instance can be passed to any number of requests.
     */
    public static final ErrorDumpListener INSTANCE = new ErrorDumpListener();

    @Override public void onErrorResponse(VolleyError error) { System.out.println("rrrr " + error); }
}
