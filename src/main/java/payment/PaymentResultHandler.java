package payment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import brinoria.grocery.stores.library.activity.GroceryPaymentHistory;

/** A further page of payments, taken in on the main thread as the first page is. */
public class PaymentResultHandler extends Handler {
    final GroceryPaymentHistory activity;

    public PaymentResultHandler(GroceryPaymentHistory activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        new handlers.SpinnerStatusHandler(message, activity).run();
    }
}
