/*
 * An error listener with no state, shared as INSTANCE. It logs the Volley error with a prefix and
 * switches the viewed-by-me screen's static views to their failure state.
 */
package app.matrimony.listeners2;

import android.view.View;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;

import app.util.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ViewedByMeErrorListener implements Response.ErrorListener {
    public static final ViewedByMeErrorListener INSTANCE = new ViewedByMeErrorListener();

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        System.out.println(StringUtils.newBuilderFrom("rrrr 1 ").append(volleyError.toString()).toString());
        // It works only through static fields of Mat_Viewed_by_me_profile, so it needs no fragment
        // reference. Those views must already be assigned when the error arrives.
        Mat_Viewed_by_me_profile.no_data_found.setVisibility(View.VISIBLE);
        Mat_Viewed_by_me_profile.resend.setText("\n\n\u0bae\u0ba9\u0bcd\u0ba9\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd,\n\u0ba4\u0bb5\u0bb1\u0bc1 \u0b8f\u0bb1\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1 \u0bae\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd. ");
        Mat_Viewed_by_me_profile.retry.setVisibility(View.VISIBLE);
        // The loading indicator is hidden last, after the notice text and the retry control are in
        // place.
        Mat_Viewed_by_me_profile.center_avi.setVisibility(View.GONE);
    }
}
