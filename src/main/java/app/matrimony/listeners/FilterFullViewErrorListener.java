/*
 * Stateless Volley error listener exposed as one shared instance; on failure it writes the error
 * to standard output with a "rrrr " prefix and does nothing else.
 */
package app.matrimony.listeners;

import app.util.StringUtils;

public final class FilterFullViewErrorListener implements com.android.volley.Response.ErrorListener {

    public static final FilterFullViewErrorListener instance = new FilterFullViewErrorListener();

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        StringUtils.printStringObject("rrrr ", error, System.out);
    }
}
