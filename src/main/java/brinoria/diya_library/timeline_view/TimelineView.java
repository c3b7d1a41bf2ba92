/*
 * Draws one step of a vertical timeline: a Drawable marker centred in the view, a line from the
 * top edge down to the marker and a line from the marker down to the bottom edge. The setters only
 * store a marker or a colour and call invalidate, and onDraw works out every position from the
 * current size.
 */
package brinoria.diya_library.timeline_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * One step of an order's tracking line: a marker in the middle with a line above and below it,
 * each in its own colour.
 */
public class TimelineView extends View {
    private Drawable marker;
    private final Paint startLine = new Paint(), endLine = new Paint();

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both lines are 4dp thick, converted to pixels by the screen density; at density 2.0 that
        // is 8px.
        startLine.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        endLine.setStrokeWidth(startLine.getStrokeWidth());
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    public void setMarkerColor(int color) {
        if (marker != null) {
            // SRC_IN paints the colour over the marker's own shape. With no marker yet there is
            // nothing to tint, so setMarker must come first.
            marker.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        invalidate();
    }

    public void setStartLineColor(int color, int viewType) {
        startLine.setColor(color);
        invalidate();
    }

    public void setEndLineColor(int color, int viewType) {
        endLine.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is integer maths. For a 100x200 view, cx=50, cy=100 and r=25, so the top line runs
        // over y 0..75, the bottom line over y 125..200, and the marker fills x 25..75 by y
        // 75..125.
        int cx = getWidth() / 2, cy = getHeight() / 2, r = Math.min(getWidth(), getHeight()) / 4;
        canvas.drawLine(cx, 0, cx, cy - r, startLine);
        canvas.drawLine(cx, cy + r, cx, getHeight(), endLine);
        if (marker != null) {
            marker.setBounds(cx - r, cy - r, cx + r, cy + r);
            marker.draw(canvas);
        }
    }
}
