package com.anychart.chart.common.dataentry;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AnyChart-Android (served only from JitPack, not Maven Central): one data point, as named values.
 */
public class DataEntry {
    public final Map<String, Object> values = new HashMap<>();

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }
}
