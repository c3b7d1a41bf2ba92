// Stand-in for the Truecaller SDK's error (Truecaller sign-in is an outside service).
package com.truecaller.android.sdk;

public class TrueError {
    /** The SDK's "Truecaller app not installed / not usable" error type. */
    public static final int ERROR_TYPE_TRUECALLER_NOT_INSTALLED = 3;
    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
