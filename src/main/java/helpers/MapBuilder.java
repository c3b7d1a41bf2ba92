package helpers;

import java.util.HashMap;

/** A request's form fields, started with its first pair (usually the action). */
public final class MapBuilder {
    private MapBuilder() {
    }

    public static HashMap<String, String> of(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
