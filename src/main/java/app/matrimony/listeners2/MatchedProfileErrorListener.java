/*
 * Volley error handler for the matched-profile list, shared as a single INSTANCE because it
 * touches only static views of Mat_Matched_profile. On failure it hides the loading indicator and
 * shows the no-data view. It also sets an error message on resend and reveals the retry control.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MatchedProfileErrorListener implements Response.ErrorListener {
    public static final MatchedProfileErrorListener INSTANCE = new MatchedProfileErrorListener();
    
    @Override
    public final void onErrorResponse(VolleyError error) {
        System.out.println("rrrr 1 " + error.toString());
                        Mat_Matched_profile.center_avi.setVisibility(View.GONE);
                        Mat_Matched_profile.no_data_found.setVisibility(View.VISIBLE);
                        Mat_Matched_profile.resend.setText("\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
                        Mat_Matched_profile.retry.setVisibility(View.VISIBLE);
    }
}
