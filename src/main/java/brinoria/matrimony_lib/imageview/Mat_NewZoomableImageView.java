/*
 * Provides an image view that pinch-zooms and drags its picture through one transformation matrix.
 * On measure the drawable is scaled to fit the view and centered, which becomes zoom level 1. A
 * ScaleGestureDetector scales the matrix within bounds, while onTouchEvent pans it with clamping
 * so a zoomed image cannot be dragged past its edges. The two share mode, scale,
 * origWidth/origHeight and the right/bottom pan limits, which onScale sets and onTouchEvent reads.
 */
package brinoria.matrimony_lib.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class Mat_NewZoomableImageView extends AppCompatImageView
{


    // This matrix is used to move and zoom the image
    public final Matrix matrix = new Matrix();

    // We can be in one of these 3 states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * Set to DRAG on first touch and to ZOOM on a second pointer or scale start; both lifts reset
     * it to NONE, so after releasing one finger of a pinch the remaining finger does not pan.
     */
    public int mode = NONE;
    // Remember some things for zooming
    public final PointF last = new PointF();
    public final PointF start = new PointF();
    public float maxScale = 4f;
    /**
     * Scratch array for reading the nine matrix values on each touch event.
     */
    public float[] m;
    /**
     * Zoom factor relative to the fitted size from onMeasure; onScale keeps it strictly between
     * 0.5 and maxScale.
     */
    public float scale = 1f;

    public Mat_NewZoomableImageView(Context context, AttributeSet attrs){
            super(context, attrs);
            // Clickable so the tap detected in onTouchEvent can be reported through performClick.
            super.setClickable(true);
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            m = new float[9];
            setImageMatrix(matrix);
            setScaleType(ScaleType.MATRIX);
            }

    private int getBmHeight() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            return drawable.getIntrinsicHeight();
        }
        return 0;
    }

    private int getBmWidth() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            return drawable.getIntrinsicWidth();
        }
        return 0;
    }

    // Fit the image into the view and center it
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fits by height when the view is wider than tall, otherwise by width. Example: a
        // 1080x1920 view with a 500x1000 drawable gives fitScale 2.16, fitted size 1080x2160 and a
        // vertical offset of (1920-2160)/2 = -120. Each measure pass resets the matrix and scale
        // to this state, discarding any zoom or pan.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int bmHeight = getBmHeight();
        int bmWidth = getBmWidth();
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        float fitScale;
        if (width > height) {
            fitScale = height / bmHeight;
        } else {
            fitScale = width / bmWidth;
        }
        matrix.setScale(fitScale, fitScale);
        scale = 1f;
        origWidth = bmWidth * fitScale;
        origHeight = fitScale * bmHeight;
        matrix.postTranslate((width - origWidth) / 2, (height - origHeight) / 2);
        setImageMatrix(matrix);
    }

    public void setMaxZoom(float x)
            {
            maxScale = x;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            float newScale = scale * mScaleFactor;
            // A step that would leave the open range (0.5, maxScale) is ignored entirely rather
            // than clamped.
            if (newScale < maxScale && newScale > 0.5f) {
                scale = newScale;
                float width = getWidth();
                float height = getHeight();
                // right and bottom are how far the scaled image exceeds the view in each
                // direction; onTouchEvent uses them as the most negative allowed translation.
                right = origWidth * scale - width;
                bottom = origHeight * scale - height;

                // While the scaled image fits inside the view in either direction it is scaled
                // about the view center to stay centered; once it overflows both ways it is scaled
                // about the fingers' focus point.
                if (origWidth * scale <= width || origHeight * scale <= height)
                    matrix.postScale(mScaleFactor, mScaleFactor, width / 2, height / 2);
                else
                    matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
            }
            return true;
        }

    }

    public ScaleGestureDetector scaleDetector;
    public float origWidth, origHeight;
    public float right, bottom;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first so a pinch can switch mode to ZOOM and change the matrix before
        // the current translation is read.
        scaleDetector.onTouchEvent(event);
        matrix.getValues(m);
        float x = m[Matrix.MTRANS_X];
        float y = m[Matrix.MTRANS_Y];
        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                start.set(last);
                mode = DRAG;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                last.set(event.getX(), event.getY());
                start.set(last);
                mode = ZOOM;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG && scale > 0.5 || mode == ZOOM) {
                    float deltaX = curr.x - last.x;
                    float deltaY = curr.y - last.y;
                    float scaleWidth = Math.round(origWidth * scale);
                    float scaleHeight = Math.round(origHeight * scale);

                    boolean limitX = false;
                    boolean limitY = false;
                    // Each axis is clamped only if the image overflows the view on it; an axis
                    // where the image is narrower gets no movement, and if it is smaller on both
                    // axes it moves freely.
                    if (scaleWidth < getWidth() && scaleHeight < getHeight()) {
                        // image is smaller than the view both ways: move without clamping
                    } else if (scaleWidth < getWidth()) {
                        deltaX = 0;
                        limitY = true;
                    } else if (scaleHeight < getHeight()) {
                        deltaY = 0;
                        limitX = true;
                    } else {
                        limitX = true;
                        limitY = true;
                    }
                    if (limitY) {
                        // Example: y = -100 and deltaY = 150 would give 50 > 0, so deltaY becomes
                        // 100 and the top edge stops at the view top.
                        if (y + deltaY > 0) {
                            deltaY = -y;
                        } else if (y + deltaY < -bottom) {
                            deltaY = -(y + bottom);
                        }
                    }
                    if (limitX) {
                        if (x + deltaX > 0) {
                            deltaX = -x;
                        } else if (x + deltaX < -right) {
                            deltaX = -(x + right);
                        }
                    }
                    //move image
                    matrix.postTranslate(deltaX, deltaY);
                    last.set(curr.x, curr.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                mode = NONE;
                int xDiff = (int) Math.abs(curr.x - start.x);
                int yDiff = (int) Math.abs(curr.y - start.y);
                // A lift within 3 pixels of the touch-down point on both axes counts as a tap.
                if (xDiff < 3 && yDiff < 3) performClick();

                    break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }

        setImageMatrix(matrix);
        invalidate();
        return true; // indicate event was handled
    }

}
