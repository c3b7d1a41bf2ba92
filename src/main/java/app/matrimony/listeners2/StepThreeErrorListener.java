/*
 * Stateless Volley error handler with a single shared instance. It prints the error and leaves
 * every view and dialog untouched.
 */
package app.matrimony.listeners2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class StepThreeErrorListener implements Response.ErrorListener {
    public static final StepThreeErrorListener instance = new StepThreeErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        System.out.println("rrrr " + error);
    }
}
