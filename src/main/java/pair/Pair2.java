/*
 * Immutable pair of two objects, where the no-argument constructor fills both slots with the
 * shared SentinelEmpty.EMPTY instance.
 */
package pair;

import sentinel.SentinelEmpty;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Pair2() {
        this(SentinelEmpty.EMPTY, SentinelEmpty.EMPTY);
    }
}
