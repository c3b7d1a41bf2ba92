/*
 * Producer side of a push stream; a consumer registers through subscribe to receive items.
 */
package app.stream;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> s);
}
