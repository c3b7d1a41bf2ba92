/*
 * Error callback for the first registration step, shared through one static instance. It only
 * writes the prefix "rrrr " and the error to standard output and changes nothing on screen.
 */
package app.matrimony.listeners2;

import android.widget.EditText;

import brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class StepOneErrorListener implements Response.ErrorListener {
    public static final app.matrimony.listeners2.StepOneErrorListener instance = new app.matrimony.listeners2.StepOneErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error){
        EditText name = Mat_Step_one_fragment.name;
        app.util.StringUtils.printStringObject("rrrr ", error, System.out);
    }
}
