package iw;

import android.app.Activity;

import app.callbacks.PreferenceStore;

/**
 * A plan's payment went through: the employer screens below reload when shown again
 * (ACTIVITY_REFRESH), then the step given runs.
 */
public final class PaymentSuccessCallback implements Runnable {
    public final Activity activity;
    public final Runnable next;

    public PaymentSuccessCallback(Activity activity, Runnable next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void run() {
        new PreferenceStore().putBoolean(activity, "ACTIVITY_REFRESH", true);
        next.run();
    }
}
