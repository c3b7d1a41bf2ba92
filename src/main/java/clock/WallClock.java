/*
 * Clock backed by System.currentTimeMillis, which counts epoch milliseconds and jumps whenever the
 * device time is changed.
 */
package clock;

public final class WallClock implements Clock {

    @Override
    public final long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
