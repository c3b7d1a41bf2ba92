// Stand-in for com.mopub.mobileads.MoPubErrorCode of the MoPub ads SDK: the one code the
// stand-in interstitial answers with.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NETWORK_NO_FILL
}
