package random;

import java.util.Random;

/**
 * Gives each thread its own java.util.Random, created on that thread's first get.
 */
public final class RandomThreadLocal extends ThreadLocal<Random> {
    @Override public final Random initialValue() { return new Random(); }
}
