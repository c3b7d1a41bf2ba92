package app.callbacks;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.ShapeDrawable;

/**
 * The numbered badge of list rows: a rounded rectangle in the given colour with the text drawn
 * white in its middle, built through {@link #builder()}.
 */
public class TextBadgeDrawable extends ShapeDrawable {
    public final String text;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextBadgeDrawable(String text, int color, int radius) {
        super(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        this.text = text;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public TextBadgeDrawable build(String text, int color, int radius) {
            return new TextBadgeDrawable(text, color, radius);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        RectF box = new RectF(r);
        canvas.drawText(text, box.centerX(), box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
