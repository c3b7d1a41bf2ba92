/*
 * Stand-in for the Timeline-View library's TimelineView (com.github.vipulasri.timelineview; served
 * only by JitPack): one step of a vertical timeline, a marker with a line above and below it; the
 * view type hides the line above the first step and below the last; line style 1 draws dashes.
 */
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    private Drawable marker;
    private final Paint startLine = new Paint();
    private final Paint endLine = new Paint();
    private boolean showStartLine = true;
    private boolean showEndLine = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startLine.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        endLine.setStrokeWidth(startLine.getStrokeWidth());
    }

    /** viewType: 0 middle, 1 first (no line above), 2 last (no line below), 3 only step (no lines). */
    public void initLine(int viewType) {
        showStartLine = viewType != 1 && viewType != 3;
        showEndLine = viewType != 2 && viewType != 3;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    public void setMarkerColor(int color) {
        if (marker != null) {
            marker.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        invalidate();
    }

    public void setStartLineColor(int color, int viewType) {
        startLine.setColor(color);
        initLine(viewType);
    }

    public void setEndLineColor(int color, int viewType) {
        endLine.setColor(color);
        initLine(viewType);
    }

    /** 0 a solid line, 1 a dashed line. */
    public void setLineStyle(int lineStyle) {
        DashPathEffect dashes = lineStyle == 1 ? new DashPathEffect(new float[]{8, 4}, 0) : null;
        startLine.setPathEffect(dashes);
        endLine.setPathEffect(dashes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        int r = Math.min(getWidth(), getHeight()) / 4;
        if (showStartLine) {
            canvas.drawLine(cx, 0, cx, cy - r, startLine);
        }
        if (showEndLine) {
            canvas.drawLine(cx, cy + r, cx, getHeight(), endLine);
        }
        if (marker != null) {
            marker.setBounds(cx - r, cy - r, cx + r, cy + r);
            marker.draw(canvas);
        }
    }
}
