/*
 * Wraps a remote call to client.f.h2 as a Callable, with the first argument fixed at 5 and the
 * type fixed to "subs". params.c is wrapped by Arrays.asList into a one-element list. params is
 * read only when call() runs, so any change made to it after construction is seen.
 */
package billing.client;

import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.Arrays;
import java.util.concurrent.Callable;

public final class SubsSkuDetailsCall implements Callable {
    public final BillingClientImpl client;
    public final BillingFlowParams params;
    public final SkuDetails skuDetails;

    public SubsSkuDetailsCall(BillingClientImpl client, BillingFlowParams params, SkuDetails skuDetails) {
        this.client = client;
        this.params = params;
        this.skuDetails = skuDetails;
    }

    @Override
    public final Object call() throws RemoteException {
        return client.f.h2(5,
                client.e.getPackageName(),
                Arrays.asList(params.c),
                skuDetails.a(),
                "subs",
                null);
    }
}
