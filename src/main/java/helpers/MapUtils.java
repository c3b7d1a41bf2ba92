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

    /** The field's whole-number value (a form's minLength), 0 when absent or not a number. */
    public static int getInt(Map<String, ?> map, String key) {
        try {
            return Integer.parseInt(String.valueOf(map.get(key)).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The length of the field's text, 0 when absent. */
    public static int length(Map<String, ?> map, String key) {
        return map.get(key) == null ? 0 : String.valueOf(map.get(key)).length();
    }
}
