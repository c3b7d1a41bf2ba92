package app.callbacks;

import android.util.Log;

public final class SignInFailureListener implements p.h.b.d.o.e_2 {
    public static final SignInFailureListener instance = new SignInFailureListener();

    @Override
    public final void c(Exception exc) {
        Log.e("TAG", "Unable to sign in.", exc);
    }
}
