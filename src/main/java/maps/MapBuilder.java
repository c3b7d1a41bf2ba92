package maps;

import java.util.HashMap;
import java.util.Map;

/** A request's fields, starting from one pair. */
public final class MapBuilder {
    private MapBuilder() {
    }

    public static Map<String, String> create(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
