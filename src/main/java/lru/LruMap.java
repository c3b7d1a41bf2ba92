package lru;

import java.util.LinkedHashMap;

public final class LruMap<K, V> {
    public final LinkedHashMap<K, V> entries;

    /**
     * Creates an empty map whose iteration follows access order.
     */
    public LruMap() {
        // The third argument, true, makes get() move an entry to the end, so iteration runs least
        // recently used first.
        this.entries = new LinkedHashMap<>(0, 0.75f, true);
    }
}
