/*
 * Stateless error handler for the interest list request. It logs the error, hides center_avi, and
 * shows the no-data view with a retry message and the retry control.
 */
package app.matrimony.listeners2;

import android.view.View;
import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class InterestErrorListener2 implements Response.ErrorListener {
    /**
     * A single shared instance is enough because the handler keeps no fields and writes only to
     * static views on Mat_Interest_profile.
     */
    public static final InterestErrorListener2 INSTANCE = new InterestErrorListener2();

    @Override
    public final void onErrorResponse(VolleyError err) {
        System.out.println("rrrr 1 " + err.toString());
        // These static views must already exist when the error arrives, or these calls throw.
        Mat_Interest_profile.center_avi.setVisibility(View.GONE);
        Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
        Mat_Interest_profile.resend.setText("\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
        Mat_Interest_profile.retry.setVisibility(View.VISIBLE);
    }
}
