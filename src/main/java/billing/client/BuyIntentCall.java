/*
 * Packages one remote billing request as a Callable so an executor can run it off the caller's
 * thread. call() passes client.f.o2 the stored API version, the package name taken from client.e,
 * skuDetails.a(), the sku type, null and the extras bundle. It returns o2's result unchanged, and
 * a RemoteException propagates to whoever reads the Future. The BillingFlowParams argument is
 * accepted but not kept.
 */
package billing.client;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class BuyIntentCall implements Callable {
    public final BillingClientImpl client;
    public final int apiVersion;
    public final SkuDetails skuDetails;
    public final String skuType;
    public final Bundle extras;

    public BuyIntentCall(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String skuType, BillingFlowParams params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
        this.extras = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        return client.f.o2(apiVersion, client.e.getPackageName(),
                skuDetails.a(),
                skuType, null, extras);
    }
}
