package app.matrimony.listeners2;

import app.util.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stateless, so a single shared instance serves every request. It logs the error and changes no
 * UI.
 */
public final class ErrorLogListener2 implements Response.ErrorListener {
    public static final ErrorLogListener2 INSTANCE = new ErrorLogListener2();

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
    }
}
