package billing.client;

/**
 * Marker interface without methods.
 */
public interface BillingCallback {
}
