package app.matrimony.listeners2;

import android.widget.EditText;

import brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment;

import p.a.d.p_2;
import p.a.d.u_2;

/**
 * Shared stateless error callback. It logs the error only, leaving the step-one form as it is.
 */
public final class StepOneErrorListener implements p_2.a_2 {
    public static final app.matrimony.listeners2.StepOneErrorListener instance = new app.matrimony.listeners2.StepOneErrorListener();

    @Override
    public final void onErrorResponse(u_2 error){
        EditText name = Mat_Step_one_fragment.name;
        p.a.c.a.a_2.T("rrrr ", error, System.out);
    }
}
