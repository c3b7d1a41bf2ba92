/*
 * Stateless Volley error handler, shared through the single INSTANCE field. On a failed request it
 * passes the error and System.out to StringUtils.printStringObject with an 'rrrr ' prefix, and it
 * changes no view.
 */
package app.matrimony.listeners2;

import android.database.sqlite.SQLiteDatabase;

import brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment;

import app.util.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorLogListener3 implements Response.ErrorListener {
    public static final ErrorLogListener3 INSTANCE = new ErrorLogListener3();

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        SQLiteDatabase mydatabase = Mat_Step_two_fragment.mydatabase;
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
    }
}
