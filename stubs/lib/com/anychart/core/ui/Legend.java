package com.anychart.core.ui;

import com.anychart.JsObject;

/**
 * Stand-in for AnyChart-Android (served only from JitPack, not Maven Central): a chart's legend.
 */
public class Legend extends JsObject {
    private final Title title;

    public Legend(String jsBase) {
        super(jsBase);
        title = new Title(jsBase + ".title()");
    }

    public Title title() {
        return title;
    }
}
