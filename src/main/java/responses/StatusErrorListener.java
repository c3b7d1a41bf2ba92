package responses;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import registry.AppRegistry;

/** A row's status could not be had: the loading dialog goes. */
public final class StatusErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        AppRegistry.hideProgress(null);
    }
}
