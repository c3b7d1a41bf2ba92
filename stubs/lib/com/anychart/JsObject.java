package com.anychart;

/**
 * Stand-in for AnyChart-Android (served only from JitPack, not Maven Central): a chart object named by its JavaScript expression.
 */
public class JsObject {
    protected String jsBase;

    public JsObject(String jsBase) {
        this.jsBase = jsBase;
    }

    public String getJsBase() {
        return jsBase;
    }

    public static String wrapQuotes(String value) {
        return "\"" + value + "\"";
    }
}
