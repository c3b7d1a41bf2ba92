package com.anychart.chart.common.dataentry;

/**
 * Stand-in for AnyChart-Android (served only from JitPack, not Maven Central): a point with a name (x) and a number (value).
 */
public class ValueDataEntry extends DataEntry {
    public ValueDataEntry(String x, Integer value) {
        setValue("x", x);
        setValue("value", value);
    }
}
