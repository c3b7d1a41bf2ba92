/*
 * Consumer callbacks: one for the Subscription, one per item, one for failure, one for completion.
 */
package app.stream;

public interface Subscriber<T> {
    void onSubscribe(Subscription s);
    void onNext(T t);
    void onError(Throwable t);
    void onComplete();
}
