package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Sixth_full_view_fragment;

import p.a.d.p_2;
import p.a.d.u_2;

/**
 * Shared stateless error callback. It only logs the error and changes no view state.
 */
public final class ErrorLogListener4 implements p_2.a_2 {
    public static final app.matrimony.listeners2.ErrorLogListener4 instance = new app.matrimony.listeners2.ErrorLogListener4();

    @Override
    public final void onErrorResponse(u_2 error){
        int zero = Mat_Sixth_full_view_fragment.ZERO;
        p.a.c.a.a_2.T("rrrr ", error, System.out);

    }

}
