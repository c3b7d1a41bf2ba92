/*
 * Volley error callback, shared as one static instance, that only prints the received error to
 * standard output.
 */
package app.matrimony.listeners;

public final class SixthViewErrorListener implements com.android.volley.Response.ErrorListener {
    public static final SixthViewErrorListener instance = new SixthViewErrorListener();

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError arg0) {
        System.out.println("rrrr " + arg0);
    }
}
