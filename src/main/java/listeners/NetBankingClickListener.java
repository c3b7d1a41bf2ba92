package listeners;

import android.view.View;

import brinoria.matrimony_lib.payment.MatInstrumentActivity;

/** The payment options' "Net Banking": opens the gateway's payment page for the order. */
public final class NetBankingClickListener implements View.OnClickListener {
    private final MatInstrumentActivity activity;

    public NetBankingClickListener(MatInstrumentActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payAppName = "Net Banking";
        activity.startPayment();
    }
}
