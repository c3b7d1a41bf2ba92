package clock;

import provider.ValueSource;

public final class WallClockFactory implements ValueSource {

    @Override
    public final Object get() {
        // Each get() returns a new WallClock; the shared factory is InstanceHolder.INSTANCE.
        return new WallClock();
    }

    public static final class InstanceHolder {

        public static final WallClockFactory INSTANCE = new WallClockFactory();
    }
}
