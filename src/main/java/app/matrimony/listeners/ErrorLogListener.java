/*
 * Volley error callback that prints the error to standard output and changes nothing in the UI.
 */
package app.matrimony.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Logs the Volley error. */
public final class ErrorLogListener implements Response.ErrorListener {
    /**
     * The listener holds no state, so this one shared instance serves every request.
     */
    public static final ErrorLogListener INSTANCE = new ErrorLogListener();

    @Override public void onErrorResponse(VolleyError error) { System.out.println("rrrr " + error); }
}
