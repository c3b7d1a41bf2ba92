/*
 * Volley error callback for the interest-by-me list. It only logs the error with the prefix rrrr
 * and changes no views, so the screen keeps its current state.
 */
package app.matrimony.listeners2;

import android.database.sqlite.SQLiteDatabase;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;

import app.util.StringUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class InterestByMeErrorListener2 implements Response.ErrorListener {
    /**
     * The handler holds no state, so one shared instance is used.
     */
    public static final InterestByMeErrorListener2 INSTANCE = new InterestByMeErrorListener2();

    @Override
    public final void onErrorResponse(VolleyError error) {
        SQLiteDatabase database = Mat_Interest_by_me_profile.mydatabase;
        StringUtils.printStringObject("rrrr ", error, System.out);
    }
}
