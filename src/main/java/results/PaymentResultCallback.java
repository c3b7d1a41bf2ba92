package results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import brinoria.diya_library.activity.DiyaActivityPaymentUpiNewPhonePe;

/**
 * The UPI app has handed back: the payment page is loaded again from its callback address, so
 * the server's page tells how the order stands.
 */
public final class PaymentResultCallback implements ActivityResultCallback<ActivityResult> {
    public final DiyaActivityPaymentUpiNewPhonePe activity;
    public final int id;

    public PaymentResultCallback(DiyaActivityPaymentUpiNewPhonePe activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.getWebView().loadUrl(activity.callbackUrl);
    }
}
