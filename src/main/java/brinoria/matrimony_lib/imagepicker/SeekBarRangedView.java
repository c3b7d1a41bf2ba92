/*
 * Draws a horizontal track with a highlighted span and two round thumbs, and maps touches on it to
 * values. onTouchEvent turns the x position into a whole number between minValue and maxValue and
 * moves the closer thumb there through setSelectedValues. That method orders and clamps the pair,
 * redraws and reports to the callback.
 */
package brinoria.matrimony_lib.imagepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that picks a range (the partner preference's age range, 18 to 60).
 * Dragging moves the nearer thumb; the callback hears each new range.
 */
public class SeekBarRangedView extends View {

    /** Hears the range each time a thumb moves. */
    public interface OnSeekBarRangedChangeListener {
        void onChanged(SeekBarRangedView view, float minValue, float maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The bar's ends are fixed at 18 and 60; the selection starts at the full span.
     */
    private float minValue = 18f, maxValue = 60f, selectedMin = 18f, selectedMax = 60f;
    private int progressColor = Color.DKGRAY;
    private OnSeekBarRangedChangeListener callback;

    public SeekBarRangedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 pixels, not scaled for density.
        setMinimumHeight(48);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setActionCallback(OnSeekBarRangedChangeListener callback) {
        this.callback = callback;
    }

    /** Sets both ends (kept inside the bar and in order) and tells the callback. */
    public void setSelectedValues(float min, float max) {
        // Orders, then clamps: (70, 20) gives 20 to 60. The callback fires on every call, even
        // when nothing changed.
        selectedMin = Math.max(minValue, Math.min(min, max));
        selectedMax = Math.min(maxValue, Math.max(min, max));
        invalidate();
        if (callback != null) {
            callback.onChanged(this, selectedMin, selectedMax);
        }
    }

    private float valueAt(float x) {
        // At least 1, so an unmeasured view doesn't divide by zero.
        float w = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        // With a 420 px track and no padding, x = 210 gives f = 0.5 and a value of 18 + 0.5 × 42 =
        // 39. Touches past either end clamp to 18 or 60.
        float f = Math.max(0, Math.min(1, (x - getPaddingLeft()) / w));
        return Math.round(minValue + f * (maxValue - minValue));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float v = valueAt(event.getX());
        // Ties go to the min thumb; with 25–40 selected, a touch at 30 moves min to 30. Every
        // event, whether down, move or up, moves a thumb, and returning true keeps the gesture
        // here.
        if (Math.abs(v - selectedMin) <= Math.abs(v - selectedMax)) {
            setSelectedValues(v, selectedMax);
        } else {
            setSelectedValues(selectedMin, v);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float y = getHeight() / 2f;
        // Values map linearly onto the track, so 39 sits halfway along it.
        float from = getPaddingLeft() + w * (selectedMin - minValue) / (maxValue - minValue);
        float to = getPaddingLeft() + w * (selectedMax - minValue) / (maxValue - minValue);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(4);
        canvas.drawLine(getPaddingLeft(), y, getPaddingLeft() + w, y, paint);
        paint.setColor(progressColor);
        canvas.drawLine(from, y, to, y, paint);
        // The thumbs are circles of 12 px radius in the progress colour.
        canvas.drawCircle(from, y, 12, paint);
        canvas.drawCircle(to, y, 12, paint);
    }
}
