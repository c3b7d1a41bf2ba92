package com.anychart.charts;

import com.anychart.JsObject;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.core.ui.Legend;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AnyChart-Android (served only from JitPack, not Maven Central): a pie chart; keeps the entries it was given.
 */
public class Pie extends JsObject {
    public final List<DataEntry> entries = new ArrayList<>();
    private final Legend legend;

    public Pie(String jsBase) {
        super(jsBase);
        legend = new Legend(jsBase + ".legend()");
    }

    public Legend legend() {
        return legend;
    }

    public void data(List<DataEntry> data) {
        entries.clear();
        entries.addAll(data);
    }
}
