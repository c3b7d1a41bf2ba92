package random;

import kotlin.random.Random;

public abstract class RandomSource extends Random {
    @Override public final int nextInt() { return random().nextInt(); }
    // Returns the top count bits of a random int, or 0 when count is not positive.
    @Override public final int nextBits(int count) {
        // mask is all ones when count is positive and zero otherwise; count 3 shifts by 29, giving
        // 0..7.
        final int mask = -count >> 31;
        return random().nextInt() >>> (32 - count) & mask;
    }
    public abstract java.util.Random random();
}
