/*
 * Stateless failure handler for a sign-in task. It logs the exception under the "TAG" tag and has
 * no other effect. One shared instance is reused.
 */
package app.callbacks;

import android.util.Log;

import brinoria.tamilcalender.Set_Fragment;

import com.google.android.gms.tasks.OnFailureListener;

public final class SignInFailureListener2 implements OnFailureListener {
    public static final SignInFailureListener2 instance = new SignInFailureListener2();

    @Override
    public final void onFailure(Exception e) {
        int zeroCode = Set_Fragment.DEFAULT_VALUE;
        Log.e("TAG", "Unable to sign in.", e);
    }
}
