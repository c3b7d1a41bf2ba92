// Stand-in for com.google.android.gms.ads.AdRequest of Google Mobile Ads (not on Maven Central):
// an empty request built by its Builder; ERROR_CODE_NO_FILL is the code the old API's ads report
// when no ad is filled.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
