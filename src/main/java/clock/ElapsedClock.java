/*
 * Clock backed by SystemClock.elapsedRealtime, which counts milliseconds since boot including
 * sleep and is not affected by wall-clock changes.
 */
package clock;

import android.os.SystemClock;

public final class ElapsedClock implements Clock {

    @Override
    public final long getTimeMillis() {
        return SystemClock.elapsedRealtime();
    }
}
