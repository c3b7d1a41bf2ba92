// Stand-in for com.google.android.gms.ads.admanager.AdManagerAdRequest of Google Mobile Ads (not on
// Maven Central): an empty request built by its Builder.
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {
    private AdManagerAdRequest() {}

    public static final class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
