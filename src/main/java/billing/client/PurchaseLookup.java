/*
 * Abstract lookup from a sku string to a Purchase.a_2 result.
 */
package billing.client;

import com.android.billingclient.api.Purchase;

public abstract class PurchaseLookup {
    public abstract Purchase.a_2 findPurchase(String sku);
}
