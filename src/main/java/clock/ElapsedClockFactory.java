package clock;

import provider.ValueSource;

public final class ElapsedClockFactory implements ValueSource {

    @Override
    public final Object get() {
        return new ElapsedClock();
    }

    public static final class InstanceHolder {

        public static final ElapsedClockFactory INSTANCE = new ElapsedClockFactory();
    }
}
