/*
 * Draws a text badge as an Android Drawable that fills whatever bounds its host sets. The
 * constructor fixes the paints once, while draw reads the current bounds each time, so one badge
 * scales to any view size. builder() returns a Builder whose methods pick one of the two shapes
 * through the round flag.
 */
package app.callbacks;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.PixelFormat;

/**
 * A list row's number badge: the text centred in white on a coloured circle or rounded square.
 * Callers get a builder from builder() and build the drawable from text, colour and corner radius.
 */
public class TextIcon extends Drawable {

    public final String text;
    public final int color;
    public final int radius;
    public final boolean round;
    /**
     * Both paints antialias. fill takes color in the constructor, and textPaint is set there to
     * white bold text centred on the x given to drawText.
     */
    public final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextIcon(String text, int color, int radius, boolean round) {
        this.text = text;
        this.color = color;
        this.radius = radius;
        this.round = round;
        fill.setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static ShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF r = new RectF(getBounds());
        // A round badge ignores radius and fits an oval to the bounds, which is a circle only when
        // the bounds are square.
        if (round) {
            canvas.drawOval(r, fill);
        } else {
            canvas.drawRoundRect(r, radius, radius, fill);
        }
        // Text size is half the shorter side, and the baseline is shifted so the glyphs sit
        // centred. For 48x48 bounds the size is 24; with ascent -22 and descent 6, the baseline is
        // 24 + 8 = 32.
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2);
        canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(android.graphics.ColorFilter colorFilter) {
        // Only the shape takes the filter; the text stays white.
        fill.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** What builder() hands out: the shapes a badge can take. */
    public interface ShapeBuilder {
        TextIcon buildRoundRect(String text, int color, int radius);

        TextIcon buildRound(String text, int color, int radius);
    }

    public static class Builder implements ShapeBuilder {
        /** The rounded square, as buildRoundRect. */
        public TextIcon build(String text, int color, int radius) {
            return buildRoundRect(text, color, radius);
        }

        @Override
        public TextIcon buildRoundRect(String text, int color, int radius) {
            return new TextIcon(text, color, radius, false);
        }

        @Override
        public TextIcon buildRound(String text, int color, int radius) {
            return new TextIcon(text, color, radius, true);
        }
    }
}
