package listeners;

import android.view.View;

import brinoria.matrimony_lib.payment.MatInstrumentActivity;

/** The payment options' "Debit Card": opens the gateway's payment page for the order. */
public final class DebitCardClickListener implements View.OnClickListener {
    private final MatInstrumentActivity activity;

    public DebitCardClickListener(MatInstrumentActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payAppName = "Debit Card";
        activity.startPayment();
    }
}
