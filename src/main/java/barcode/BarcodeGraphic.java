/*
 * Draws one tracked barcode on the camera overlay as an outlined box, with its raw value written
 * at the box's lower left. A tracker stores the latest detection in the volatile barcode field,
 * and the overlay calls draw, which scales the detection's bounding box into view coordinates
 * before painting.
 */
package barcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;

import camera.GraphicOverlay;

public class BarcodeGraphic extends GraphicOverlay.Graphic {

    public static final int[] COLORS = {
            Color.BLUE, Color.CYAN, Color.GREEN
    };

    public static int colorIndex = 0;
    public Paint rectPaint;
    public Paint textPaint;
    public volatile Barcode barcode;

    public BarcodeGraphic(GraphicOverlay overlay) {
        super(overlay);
        // Each new graphic takes the next color in the cycle
        colorIndex = (colorIndex + 1) % COLORS.length;
        int selectedColor = COLORS[colorIndex];

        rectPaint = new Paint();
        rectPaint.setColor(selectedColor);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(4.0f);

        textPaint = new Paint();
        textPaint.setColor(selectedColor);
        textPaint.setTextSize(36.0f);
    }

    @Override
    public void draw(Canvas canvas) {
        // The field is read once into a local, so the null check and the drawing use the same
        // object even if a tracker replaces the field meanwhile.
        Barcode barcode = this.barcode;
        if (barcode == null) {
            return;
        }
        RectF rect = new RectF(barcode.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.top *= overlay.heightScaleFactor;
        rect.right = translateX(rect.right);
        rect.bottom *= overlay.heightScaleFactor;
        canvas.drawRect(rect, rectPaint);
        canvas.drawText(barcode.rawValue, rect.left, rect.bottom, textPaint);
    }
}
