package webview;

import android.app.Activity;

import utils.WebViewUtils;

/** The plans page refused a promo code: its message shows. */
public final class PromoCodeRunnable implements Runnable {
    public final Activity activity;
    public final String message;

    public PromoCodeRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        WebViewUtils.showToast(1, activity, message);
    }
}
