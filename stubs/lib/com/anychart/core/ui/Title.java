package com.anychart.core.ui;

import com.anychart.APIlib;
import com.anychart.JsObject;

/**
 * Stand-in for AnyChart-Android (served only from JitPack, not Maven Central): a title; keeps its text.
 */
public class Title extends JsObject {
    public String text;

    public Title(String jsBase) {
        super(jsBase);
    }

    public void text(String text) {
        this.text = text;
        APIlib.getInstance().addJSLine(jsBase + ".text(" + wrapQuotes(text) + ");");
    }
}
