// Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdRequest of the old Google Mobile
// Ads API (not on Maven Central): an empty request built by its Builder.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    private PublisherAdRequest() {}

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
