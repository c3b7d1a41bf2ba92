package net.one97.paytm.nativesdk.app;

import net.one97.paytm.nativesdk.paymethods.model.processtransaction.ProcessTransactionInfo;
import net.one97.paytm.nativesdk.transcation.model.TransactionInfo;

/** Stand-in for the Paytm payment SDK's result listener (an outside payment service). */
public interface CardProcessTransactionListener {
    void onCardProcessTransactionResponse(ProcessTransactionInfo info);

    void onTransactionResponse(TransactionInfo info);

    void onBackPressedCancelTransaction();

    void networkError();

    void onGenericError(int code, String message);
}
