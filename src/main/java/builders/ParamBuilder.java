package builders;

import java.util.Map;

/** Puts one field into a request's fields and starts the text of the next one. */
public final class ParamBuilder {
    private ParamBuilder() {
    }

    public static StringBuilder putAndStart(Map<String, String> map, String key, String value, String start) {
        map.put(key, value);
        return new StringBuilder(start);
    }
}
