/*
 * Handle a consumer uses to request a long count of items or to cancel.
 */
package app.stream;

public interface Subscription {
    void request(long n);
    void cancel();
}
