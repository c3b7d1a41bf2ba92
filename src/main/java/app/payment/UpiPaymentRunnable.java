/*
 * Builds a UPI payment link for the UPI payment activity and opens it through a chooser. It is
 * like the place-order version but uses the app's name as payee name, the order id as both tid and
 * tr, and empty mc and tn values. The target app comes from the activity's upi_package field. The
 * result returns with request code 10001; with no handler, a toast is shown.
 */
package app.payment;

import android.content.Intent;
import android.net.Uri;

import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.activity.DiyaActivityPaymentUpi;

public final class UpiPaymentRunnable implements Runnable {
    public final DiyaActivityPaymentUpi activity;
    public final String upiId;
    public final String orderId;
    public final String amount;

    public UpiPaymentRunnable(DiyaActivityPaymentUpi activity, String upiId, String orderId, String amount) {
        this.activity = activity;
        this.upiId = upiId;
        this.orderId = orderId;
        this.amount = amount;
    }

    @Override
    public void run() {
        DiyaActivityPaymentUpi activity = this.activity;
        String upiId = this.upiId;
        String orderId = this.orderId;
        String amount = this.amount;

        System.out.println("== diya response UPI_ID : " + upiId);
        System.out.println("== diya response ORDER_ID : " + orderId);
        System.out.println("== diya response TXN_AMOUNT : " + amount);

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("upi").authority("pay");
        // Appending "" turns a null value into the text "null" rather than throwing.
        builder.appendQueryParameter("pa", upiId + "");
        builder.appendQueryParameter("pn", activity.getString(R.string.diya_app_name) + "");
        builder.appendQueryParameter("tid", orderId + "");
        builder.appendQueryParameter("mc", "");
        builder.appendQueryParameter("tr", orderId + "");
        builder.appendQueryParameter("tn", "");
        builder.appendQueryParameter("am", amount + "");
        builder.appendQueryParameter("cu", "INR");

        Uri uri = builder.build();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        Intent chooser = Intent.createChooser(intent, "Pay with");
        System.out.println("====upi_package : " + activity.upi_package);
        // "others" keeps every UPI app eligible; other values pin the intent to that package, and
        // a null field would throw here.
        if (!activity.upi_package.trim().equals("others")) {
            intent.setPackage(activity.upi_package);
        }

        if (null != chooser.resolveActivity(activity.getPackageManager())) {
            activity.startActivityForResult(chooser, 10001);

        } else {
            UseMe.toast_center(activity, "No UPI app found, please install one to continue");
        }
    }
}
