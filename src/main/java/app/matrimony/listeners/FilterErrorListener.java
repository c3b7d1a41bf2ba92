/*
 * Stateless Volley error callback, shared as one instance, that only prints the error to standard
 * output with a "rrrr " prefix.
 */
package app.matrimony.listeners;

import app.util.StringUtils;

public final class FilterErrorListener implements com.android.volley.Response.ErrorListener {

    public static final FilterErrorListener instance = new FilterErrorListener();

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        StringUtils.printStringObject("rrrr ", error, System.out);
    }
}
