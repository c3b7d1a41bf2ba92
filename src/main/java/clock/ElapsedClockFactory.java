/*
 * Dagger factory whose get builds a new ElapsedClock on every call, while InstanceHolder keeps one
 * shared factory instance that is created when the holder class is first used.
 */
package clock;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class ElapsedClockFactory implements Factory {

    @Override
    public final Object get() {
        return new ElapsedClock();
    }

    public static final class InstanceHolder {

        public static final ElapsedClockFactory INSTANCE = new ElapsedClockFactory();
    }
}
