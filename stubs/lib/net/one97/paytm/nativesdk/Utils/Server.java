package net.one97.paytm.nativesdk.Utils;

/** Stand-in for the Paytm payment SDK's server choice (an outside payment service). */
public enum Server {
    PRODUCTION, STAGING
}
