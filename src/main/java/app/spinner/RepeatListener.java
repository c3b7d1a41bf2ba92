package app.spinner;

import android.animation.Animator;

/**
 * Listener on the arc-length animator that swaps the drawable's draw mode at every repeat.
 */
public class RepeatListener
  implements Animator.AnimatorListener
{
  public final CircularProgressDrawable drawable;
  
  public RepeatListener(CircularProgressDrawable drawable)
  {
    this.drawable = drawable;
  }
  
  public void onAnimationCancel(Animator animator) {}
  
  public void onAnimationEnd(Animator animator) {}
  
  public void onAnimationRepeat(Animator animator)
  {
    // Flip the direction each cycle; advance the base angle when it turns to reverse.
    if (this.drawable.reverse ^= true) {
      // This runs only when switching into reverse, so the base advances 60 degrees every second
      // cycle and wraps at 360.
      this.drawable.baseRotation = ((this.drawable.baseRotation + 60.0F) % 360.0F);
    }
  }
  
  public void onAnimationStart(Animator animator) {}
}
