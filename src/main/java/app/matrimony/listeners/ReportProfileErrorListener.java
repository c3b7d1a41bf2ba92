/*
 * One shared, stateless Volley error listener; it reacts to a failed request only by printing the
 * error with a "rrrr " prefix.
 */
package app.matrimony.listeners;

import app.util.StringUtils;

public final class ReportProfileErrorListener implements com.android.volley.Response.ErrorListener {

    public static final ReportProfileErrorListener instance = new ReportProfileErrorListener();

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        StringUtils.printStringObject("rrrr ", error, System.out);
    }
}
