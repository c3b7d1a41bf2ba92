package b;

import java.util.Map;

/**
 * A row value read as a whole number.
 */
public final class MapValues {
    private MapValues() {
    }

    public static int getInt(Map<String, Object> map, String key) {
        return Integer.parseInt(String.valueOf(map.get(key)).trim());
    }
}
