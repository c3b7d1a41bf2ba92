/*
 * Time source interface that returns a millisecond value from getTimeMillis.
 */
package clock;

public interface Clock {
    long getTimeMillis();
}
