/*
 * Single-method interface for objects that can reload their displayed data on request.
 */
package app.callbacks;

public interface Refreshable {
    void refresh();
}
