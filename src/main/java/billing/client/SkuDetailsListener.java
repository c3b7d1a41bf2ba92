package billing.client;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * This is an interface that is used to return sku details result.
 */
public interface SkuDetailsListener {

    /**
     * Receives the response and the SKU details list for one query.
     */
    void onSkuDetailsResponse(BillingResponse response, List<SkuDetails> skuDetailsList);

}
