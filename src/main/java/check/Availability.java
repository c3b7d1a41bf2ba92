/*
 * Single-method interface that reports through isReady whether something is ready.
 */
package check;

public interface Availability {

    boolean isReady();
}
