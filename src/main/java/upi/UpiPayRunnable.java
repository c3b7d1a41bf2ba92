package upi;

import android.content.Intent;
import android.net.Uri;

import app.callbacks.CalendarUtils;
import brinoria.marriage_service_library.java.MarriageServiceActivityPayment;

/**
 * Opens the chosen UPI app on the plan's order (upi://pay); the app's answer comes back to the
 * payment screen's onActivityResult with request code 10001.
 */
public final class UpiPayRunnable implements Runnable {
    public final String upiId;
    public final String orderId;
    public final String amount;
    public final MarriageServiceActivityPayment activity;
    public final String upiPackage;

    public UpiPayRunnable(String upiId, String orderId, String amount, MarriageServiceActivityPayment activity, String upiPackage) {
        this.upiId = upiId;
        this.orderId = orderId;
        this.amount = amount;
        this.activity = activity;
        this.upiPackage = upiPackage;
    }

    @Override
    public void run() {
        // The order id fills both tid and tr; the currency is fixed to INR and the payee name to
        // Marriage Services.
        Uri uri = new Uri.Builder().scheme("upi").authority("pay")
                .appendQueryParameter("pa", upiId)
                .appendQueryParameter("pn", "Marriage Services")
                .appendQueryParameter("tid", orderId)
                .appendQueryParameter("tr", orderId)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // "others" leaves the choice to any installed UPI app.
        if (!upiPackage.trim().equals("others")) {
            // With a package set, only that app can match, so if it is not installed the flow
            // falls to the toast below.
            intent.setPackage(upiPackage);
        }
        Intent chooser = Intent.createChooser(intent, "Pay with");
        // Both the chooser and the bare intent must resolve; the second check is the one that
        // detects a missing UPI app.
        if (chooser.resolveActivity(activity.getPackageManager()) != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(chooser, 10001);
        } else {
            CalendarUtils.showCenteredToast(activity, "No UPI app found, please install one to continue");
        }
    }
}
