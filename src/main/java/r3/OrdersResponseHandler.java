package r3;

import android.view.View;
import android.view.animation.Animation;

/** Starts an animation on a view when run (posted with a delay). */
public final class OrdersResponseHandler implements Runnable {
    public final View view;
    public final Animation animation;

    public OrdersResponseHandler(View view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        view.startAnimation(animation);
    }
}
