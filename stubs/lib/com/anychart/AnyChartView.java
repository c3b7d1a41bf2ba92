package com.anychart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for AnyChart-Android (served only from JitPack, not Maven Central): the chart's view; it keeps the chart it was given and draws nothing.
 */
public class AnyChartView extends FrameLayout {
    public JsObject chart;
    public View progressBar;

    public AnyChartView(Context context) {
        super(context);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressBar(View progressBar) {
        this.progressBar = progressBar;
    }

    public void setChart(JsObject chart) {
        this.chart = chart;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
