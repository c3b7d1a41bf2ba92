/*
 * Initializes the native Paytm SDK when the application starts, before any payment screen uses it.
 */
package brinoria.matrimony_lib.payment;

import android.app.Application;

import net.one97.paytm.nativesdk.PaytmSDK;

public final class SampleApplication extends Application {

    public final void onCreate() {
        super.onCreate();

        PaytmSDK.init(this);
    }
}
