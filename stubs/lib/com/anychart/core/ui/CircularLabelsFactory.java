package com.anychart.core.ui;

import com.anychart.JsObject;

/**
 * Stand-in for AnyChart-Android (served only from JitPack, not Maven Central): the labels of a pie's slices.
 */
public class CircularLabelsFactory extends JsObject {
    public CircularLabelsFactory(String jsBase) {
        super(jsBase);
    }
}
