/*
 * Dagger factory whose get builds a new WallClock on every call, while InstanceHolder keeps one
 * shared factory instance that is created when the holder class is first used.
 */
package clock;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class WallClockFactory implements Factory {

    @Override
    public final Object get() {
        return new WallClock();
    }

    public static final class InstanceHolder {

        public static final WallClockFactory INSTANCE = new WallClockFactory();
    }
}
