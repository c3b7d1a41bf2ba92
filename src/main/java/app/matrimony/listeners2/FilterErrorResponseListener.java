/*
 * Handles any failure of a Volley request made for the filter profile list by logging the error
 * and putting the list screen into its error state: spinner hidden, no-data panel shown with an
 * error message, and retry button visible.
 */
package app.matrimony.listeners2;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FilterErrorResponseListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // unused read of the fragment's static database
        SQLiteDatabase mydatabase = Mat_Filter_profile.mydatabase;
        System.out.println(app.util.StringUtils.newBuilderFrom("rrrr 1 ").append(volleyError.toString()).toString());
        Mat_Filter_profile.center_avi.setVisibility(View.GONE);
        Mat_Filter_profile.no_data_found.setVisibility(View.VISIBLE);
        Mat_Filter_profile.resend.setText("\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
        Mat_Filter_profile.retry.setVisibility(View.VISIBLE);
    }

    /**
     * Stateless, so one shared instance serves every request.
     */
    public static final FilterErrorResponseListener INSTANCE = new FilterErrorResponseListener();
}
