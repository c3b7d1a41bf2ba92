/*
 * Wraps a remote query on client.f.B1 as a Callable so it can run on an executor thread. It always
 * passes 3 as the first argument, then the package name from client.e, skuDetails.a(), the sku
 * type and null. It returns B1's result as is, and a RemoteException reaches the Future's reader.
 */
package billing.client;

import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class SkuDetailsCall implements Callable {
    public final BillingClientImpl client;
    public final SkuDetails skuDetails;
    public final String skuType;

    public SkuDetailsCall(BillingClientImpl client, SkuDetails skuDetails, String skuType) {
        this.client = client;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
    }

    @Override
    public final Object call() throws RemoteException {
        return client.f.B1(3,
                client.e.getPackageName(),
                skuDetails.a(),
                skuType,
                null);
    }
}
