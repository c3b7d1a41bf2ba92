// Stand-in for com.google.android.gms.ads.AdRequest of Google Mobile Ads (not on Maven Central):
// an empty request built by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
