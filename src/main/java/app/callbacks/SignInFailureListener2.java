package app.callbacks;

import android.util.Log;

import brinoria.tamilcalender.Set_Fragment;

import p.h.b.d.o.e_2;

/**
 * It holds no state, so one shared instance serves every caller.
 */
public final class SignInFailureListener2 implements e_2 {
    public static final SignInFailureListener2 instance = new SignInFailureListener2();

    @Override
    public final void c(Exception e) {
        int zeroCode = Set_Fragment.zeroCode;
        Log.e("TAG", "Unable to sign in.", e);
    }
}
