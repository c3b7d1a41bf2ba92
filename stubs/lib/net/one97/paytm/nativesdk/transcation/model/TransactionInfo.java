package net.one97.paytm.nativesdk.transcation.model;

/** Stand-in for the Paytm payment SDK's transaction result (an outside payment service); the stand-in never sends one. */
public class TransactionInfo {
    private Object txnInfo;

    public Object getTxnInfo() {
        return txnInfo;
    }
}
