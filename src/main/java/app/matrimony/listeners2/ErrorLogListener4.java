package app.matrimony.listeners2;


import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shared stateless error callback. It only logs the error and changes no view state.
 */
public final class ErrorLogListener4 implements Response.ErrorListener {
    public static final app.matrimony.listeners2.ErrorLogListener4 instance = new app.matrimony.listeners2.ErrorLogListener4();

    @Override
    public final void onErrorResponse(VolleyError error){
        app.util.StringUtils.printStringObject("rrrr ", error, System.out);

    }

}
