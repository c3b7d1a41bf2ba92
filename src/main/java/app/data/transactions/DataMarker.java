/*
 * Declares an empty interface with no methods or constants.
 */
package app.data.transactions;

public interface DataMarker {
}
