package net.one97.paytm.nativesdk;

import android.content.Context;

/**
 * Stand-in for the Paytm payment SDK (an outside payment service that is not rebuilt here):
 * it can be initialised, and no payment ever goes through.
 */
public final class PaytmSDK {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }
}
