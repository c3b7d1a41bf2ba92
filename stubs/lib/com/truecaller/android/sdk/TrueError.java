// Stand-in for the Truecaller sign-in SDK (an outside sign-in service, not served here): an error
// that the SDK reports, by its type.
package com.truecaller.android.sdk;

public class TrueError {
    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
