// Stand-in for the Truecaller sign-in SDK (an outside sign-in service, not served here): the
// callback that the SDK answers a profile request through.
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired(TrueError trueError);
}
