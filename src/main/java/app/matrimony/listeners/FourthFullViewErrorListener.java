/*
 * Single shared Volley error listener with no state; a failed request is only printed to standard
 * output through StringUtils with the "rrrr " prefix.
 */
package app.matrimony.listeners;

import app.util.StringUtils;

public final class FourthFullViewErrorListener implements com.android.volley.Response.ErrorListener {

    public static final FourthFullViewErrorListener instance = new FourthFullViewErrorListener();

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        StringUtils.printStringObject("rrrr ", error, System.out);
    }
}
