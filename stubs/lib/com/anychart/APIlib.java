package com.anychart;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AnyChart-Android (served only from JitPack, not Maven Central): collects the chart's JavaScript lines; nothing runs them here.
 */
public class APIlib {
    private static final APIlib instance = new APIlib();
    public final List<String> lines = new ArrayList<>();

    public static APIlib getInstance() {
        return instance;
    }

    public void addJSLine(String jsLine) {
        lines.add(jsLine);
    }
}
