/*
 * Indeterminate spinner drawable that strokes one arc inside its bounds. Two endlessly repeating
 * animators drive it through the two Property objects: one turns currentAngle toward 360 over 2 s
 * at a steady rate, the other moves arcLength toward 300 over 0.6 s with deceleration. Each repeat
 * of the arc animator lets a RepeatListener flip reverse and, when it turns true, move
 * baseRotation on by 60 degrees, so draw alternates a shrinking and a growing arc. start and stop
 * run or cancel both animators together, guarded by mRunning.
 */
package app.spinner;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class CircularProgressDrawable
  extends Drawable
  implements Animatable
{
  /**
   * Static, so every instance shares these interpolators.
   */
  public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
  public static final Interpolator linearInterpolator = new LinearInterpolator();
  /**
   * Arc offset in degrees, from 0 up to 300, written by arcLengthAnimator.
   */
  public float arcLength;
  public ObjectAnimator arcLengthAnimator;
  /**
   * Lets ObjectAnimator write arcLength; each write also invalidates so the new arc is drawn.
   */
  public Property<CircularProgressDrawable, Float> arcLengthProperty = new Property<CircularProgressDrawable, Float>(Float.class, "arc")
  {
    public Float get(CircularProgressDrawable drawable)
    {
      return Float.valueOf(drawable.arcLength);
    }
    
    public void set(CircularProgressDrawable drawable, Float value)
    {
      drawable.arcLength = value.floatValue();
      drawable.invalidateSelf();
    }
  };
  /**
   * Subtracted from the start angle; RepeatListener adds 60 per cycle pair, kept below 360 by the
   * modulo.
   */
  public float baseRotation;
  public float currentAngle;
  /**
   * Lets ObjectAnimator write currentAngle, invalidating on each write.
   */
  public Property<CircularProgressDrawable, Float> currentAngleProperty = new Property<CircularProgressDrawable, Float>(Float.class, "angle")
  {
    public Float get(CircularProgressDrawable drawable)
    {
      return Float.valueOf(drawable.currentAngle);
    }
    
    public void set(CircularProgressDrawable drawable, Float value)
    {
      drawable.currentAngle = value.floatValue();
      drawable.invalidateSelf();
    }
  };
  /**
   * Drawing rectangle, set in onBoundsChange.
   */
  public final RectF fBounds = new RectF();
  public boolean mRunning;
  public Paint paint;
  /**
   * Set to the stroke width and used only to inset fBounds.
   */
  public float radius;
  /**
   * False draws the shrinking form of the arc, true the growing form; RepeatListener toggles it.
   */
  public boolean reverse;
  public ObjectAnimator rotationAnimator;
  
  public CircularProgressDrawable(int color, float strokeWidth)
  {
    this.radius = strokeWidth;
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(strokeWidth);
    this.paint.setColor(color);
    // A single value: the animation runs from the angle at start up to 360.
    this.rotationAnimator = ObjectAnimator.ofFloat(this, this.currentAngleProperty, new float[] { 360.0F });
    this.rotationAnimator.setInterpolator(linearInterpolator);
    this.rotationAnimator.setDuration(2000L);
    // Repeat mode 1 is ValueAnimator.RESTART and count -1 is INFINITE, so each cycle starts again
    // from its start value.
    this.rotationAnimator.setRepeatMode(1);
    this.rotationAnimator.setRepeatCount(-1);
    this.arcLengthAnimator = ObjectAnimator.ofFloat(this, this.arcLengthProperty, new float[] { 300.0F });
    this.arcLengthAnimator.setInterpolator(decelerateInterpolator);
    this.arcLengthAnimator.setDuration(600L);
    this.arcLengthAnimator.setRepeatMode(1);
    this.arcLengthAnimator.setRepeatCount(-1);
    // onAnimationRepeat fires at the end of each 600 ms cycle.
    this.arcLengthAnimator.addListener(new RepeatListener(this));
  }
  
  public void draw(Canvas canvas)
  {
    // With currentAngle and baseRotation both 0 and arc 100, the normal form draws from 100 over
    // 230 degrees and the reverse form from 0 over 130.
    float startAngle = this.currentAngle - this.baseRotation;
    float arc = this.arcLength;
    // The 30 degree margin keeps at least a 30 degree arc on screen in both forms.
    float sweepAngle;
    // Growing arc in one half of the cycle, shrinking arc in the other.
    if (!this.reverse)
    {
      // As arc goes 0 to 300 the start moves forward by arc and the sweep falls from 330 to 30.
      startAngle += arc;
      sweepAngle = 360.0F - arc - 30.0F;
    }
    else
    {
      // As arc goes 0 to 300 the sweep grows from 30 to 330 from a fixed start.
      sweepAngle = arc + 30.0F;
    }
    // useCenter false strokes only the curve, with no lines to the center.
    canvas.drawArc(this.fBounds, startAngle, sweepAngle, false, this.paint);
  }
  
  public int getOpacity()
  {
    // -2 is PixelFormat.TRANSPARENT.
    return -2;
  }
  
  public boolean isRunning()
  {
    return this.mRunning;
  }
  
  public void onBoundsChange(Rect rect)
  {
    super.onBoundsChange(rect);
    // Each side is inset by half the stroke plus half a pixel so the stroke stays inside the
    // bounds, e.g. a 0..100 px square with stroke 10 gives 5.5 to 94.5.
    this.fBounds.left = (rect.left + this.radius / 2.0F + 0.5F);
    this.fBounds.right = (rect.right - this.radius / 2.0F - 0.5F);
    this.fBounds.top = (rect.top + this.radius / 2.0F + 0.5F);
    this.fBounds.bottom = (rect.bottom - this.radius / 2.0F - 0.5F);
  }
  
  public void setAlpha(int alpha)
  {
    this.paint.setAlpha(alpha);
  }
  
  public void setColorFilter(ColorFilter colorFilter)
  {
    this.paint.setColorFilter(colorFilter);
  }
  
  public void start()
  {
    // Calling start while running does nothing, so the animators are not restarted.
    if (this.mRunning) {
      return;
    }
    this.mRunning = true;
    this.rotationAnimator.start();
    this.arcLengthAnimator.start();
    // Redraw at once rather than waiting for the first animator frame.
    invalidateSelf();
  }
  
  public void stop()
  {
    // Calling stop while stopped does nothing.
    if (!this.mRunning) {
      return;
    }
    this.mRunning = false;
    this.rotationAnimator.cancel();
    this.arcLengthAnimator.cancel();
    invalidateSelf();
  }
}
