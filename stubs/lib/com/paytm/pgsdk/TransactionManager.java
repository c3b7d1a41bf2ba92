package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Paytm All-in-One SDK's checkout (an outside payment service): a started
 * transaction is answered at once as failed, so nothing is ever paid.
 */
public class TransactionManager {
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setAppInvokeEnabled(boolean enabled) {
    }

    public void setShowPaymentUrl(String url) {
    }

    public void startTransaction(Activity activity, int requestCode) {
        Bundle result = new Bundle();
        result.putString("ORDERID", order.orderId);
        result.putString("TXNAMOUNT", order.amount);
        result.putString("TXNID", "");
        result.putString("CHECKSUMHASH", "");
        result.putString("STATUS", "TXN_FAILURE");
        result.putString("RESPMSG", "Payment is not available");
        callback.onTransactionResponse(result);
    }
}
