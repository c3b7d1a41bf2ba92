package helpers;

import java.util.Map;

/** Copies one field of a row into another map, when the row has it. */
public final class MapUtils {
    private MapUtils() {
    }

    public static void copy(Map<String, String> from, String fromKey, Map<String, String> to, String toKey) {
        if (from.get(fromKey) != null) {
            to.put(toKey, from.get(fromKey));
        }
    }
}
