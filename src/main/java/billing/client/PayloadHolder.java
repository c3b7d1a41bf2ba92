/*
 * Mutable holder for one string payload, null until assigned.
 */
package billing.client;

public final class PayloadHolder {
    public String payload;
}
