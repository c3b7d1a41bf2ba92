package callbacks;

import net.one97.paytm.nativesdk.instruments.upicollect.models.UpiOptionsModel;

import brinoria.matrimony_lib.payment.MatInstrumentActivity;

/** A UPI app picked from the payment options: the order is paid through the gateway with that app's name. */
public final class UpiAppClickCallback {
    private final MatInstrumentActivity activity;

    public UpiAppClickCallback(MatInstrumentActivity activity, int id) {
        this.activity = activity;
    }

    public void onItemClick(UpiOptionsModel app) {
        activity.payAppName = app.getAppName();
        activity.startPayment();
    }
}
