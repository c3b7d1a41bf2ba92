package net.one97.paytm.nativesdk;

import android.content.Context;

import net.one97.paytm.nativesdk.app.CardProcessTransactionListener;

/**
 * Stand-in for the Paytm payment SDK (an outside payment service that is not rebuilt here):
 * it can be initialised and built for an order, and no payment ever goes through.
 */
public final class PaytmSDK {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    /** Builds the SDK for one order; the stand-in keeps nothing of it. */
    public static final class Builder {
        public Builder(Context context, String mid, String orderId, String txnToken, double amount,
                       CardProcessTransactionListener listener) {
        }

        public PaytmSDK build() {
            return new PaytmSDK();
        }
    }
}
