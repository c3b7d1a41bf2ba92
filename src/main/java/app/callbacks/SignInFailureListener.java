/*
 * Failure callback shared by all callers; it logs the failed sign-in task's exception at error
 * level under "TAG".
 */
package app.callbacks;

import android.util.Log;

public final class SignInFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    /**
     * One shared instance is enough because the listener holds no state.
     */
    public static final SignInFailureListener instance = new SignInFailureListener();

    @Override
    public final void onFailure(Exception exc) {
        Log.e("TAG", "Unable to sign in.", exc);
    }
}
