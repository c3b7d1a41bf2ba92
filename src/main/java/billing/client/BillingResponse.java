/*
 * Mutable carrier of one integer code, as handed to SkuDetailsListener.
 */
package billing.client;

public final class BillingResponse {
    public int responseCode;
}
