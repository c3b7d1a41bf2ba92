/*
 * Volley error callback for the favourites list. It logs the error, then switches the favourites
 * screen's static views to the error state: a fixed message and a visible retry control, with the
 * loading indicator hidden.
 */
package app.matrimony.listeners2;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;

import app.util.StringUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FavoritesErrorListener2 implements Response.ErrorListener {
    /**
     * One shared instance is enough because the handler keeps no state and works only through
     * static fields of Mat_Favirates_profile.
     */
    public static final FavoritesErrorListener2 INSTANCE = new FavoritesErrorListener2();

    @Override
    public final void onErrorResponse(VolleyError error) {
        SQLiteDatabase database = Mat_Favirates_profile.mydatabase;
        System.out.println(StringUtils.newBuilderFrom("rrrr 1 ").append(error.toString()).toString());
        Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
        Mat_Favirates_profile.resend.setText("\n\n\u0bae\u0ba9\u0bcd\u0ba9\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd,\n\u0ba4\u0bb5\u0bb1\u0bc1 \u0b8f\u0bb1\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1 \u0bae\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd. ");
        Mat_Favirates_profile.retry.setVisibility(View.VISIBLE);
        Mat_Favirates_profile.center_avi.setVisibility(View.GONE);
    }
}
