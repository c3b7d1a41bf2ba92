/*
 * Volley error callback for the matched profile list. It only logs the error with the prefix rrrr
 * and changes no views, so the screen keeps its current state.
 */
package app.matrimony.listeners2;

import android.database.sqlite.SQLiteDatabase;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;

import app.util.StringUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MatchedProfileErrorListener2 implements Response.ErrorListener {
    /**
     * The handler holds no state, so one shared instance is used.
     */
    public static final MatchedProfileErrorListener2 INSTANCE = new MatchedProfileErrorListener2();

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        SQLiteDatabase database = Mat_Matched_profile.mydatabase;
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
    }
}
