// Stand-in for com.google.android.gms.ads.AdRequest of the old Google Mobile Ads API (not on Maven
// Central): an empty request built by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
