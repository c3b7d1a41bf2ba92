package app.matrimony.listeners2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shared, stateless error callback. It only prints the error and changes no UI.
 */
public final class SecondViewErrorLogListener implements Response.ErrorListener {
    public static final SecondViewErrorLogListener INSTANCE = new SecondViewErrorLogListener();

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        System.out.println("rrrr " + volleyError);
    }
}
