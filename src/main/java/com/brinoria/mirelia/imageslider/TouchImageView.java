package com.brinoria.mirelia.imageslider;

import android.content.Context;
import android.util.AttributeSet;

import com.jsibbold.zoomage.ZoomageView;

/** The cover preview's image view: pinch to zoom and pan, through the zoomage library's ZoomageView. */
public class TouchImageView extends ZoomageView {
    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
