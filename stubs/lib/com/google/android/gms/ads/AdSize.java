// Stand-in for com.google.android.gms.ads.AdSize of the old Google Mobile Ads API (not on Maven
// Central): the banner sizes a banner view is given; only the smart banner is used.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
