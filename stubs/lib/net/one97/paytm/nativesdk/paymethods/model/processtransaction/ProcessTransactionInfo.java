package net.one97.paytm.nativesdk.paymethods.model.processtransaction;

/** Stand-in for the Paytm payment SDK's card result (an outside payment service); the stand-in never sends one. */
public class ProcessTransactionInfo {
}
