package listeners;

import android.view.View;

import brinoria.matrimony_lib.payment.MatInstrumentActivity;

/** The payment options' "Credit Card": opens the gateway's payment page for the order. */
public final class CreditCardClickListener implements View.OnClickListener {
    private final MatInstrumentActivity activity;

    public CreditCardClickListener(MatInstrumentActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payAppName = "Credit Card";
        activity.startPayment();
    }
}
