package com.anychart.chart.common.listener;

import java.util.Map;

/**
 * Stand-in for AnyChart-Android (served only from JitPack, not Maven Central): a click on a point, with the point's fields.
 */
public class Event {
    private final Map<String, String> data;

    public Event(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
