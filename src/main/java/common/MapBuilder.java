package common;

import java.util.HashMap;

/** A request map that starts with one field (the "action"). */
public final class MapBuilder {
    public static HashMap<String, String> create(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
