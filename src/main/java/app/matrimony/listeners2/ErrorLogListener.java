package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_full_view_fragment;

import p.a.d.p_2;
import p.a.d.u_2;

public final class ErrorLogListener implements p_2.a_2 {
    public static final ErrorLogListener INSTANCE = new ErrorLogListener();

    @Override // p.a.d.p_2.a_2
    public final void onErrorResponse(u_2 volleyError) {
        int i = Mat_Interest_by_me_full_view_fragment.DEFAULT_POS;
        p.a.c.a.a_2.T("rrrr ", volleyError, System.out);
    }
}
