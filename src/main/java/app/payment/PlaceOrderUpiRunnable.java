/*
 * Builds a UPI payment link from a payee id, an order id and an amount, and launches it through a
 * chooser from the place-order activity, optionally limited to one app. The result comes back to
 * that activity with request code 10001. If nothing can handle the link, a toast is shown instead.
 */
package app.payment;

import android.content.Intent;
import android.net.Uri;

import brinoria.diya_library.UseMe;
import brinoria.diya_library.activity.DiyaActivityPlaceOrder;

public final class PlaceOrderUpiRunnable implements Runnable {
    public final DiyaActivityPlaceOrder placeOrderActivity;
    public final String upiId;
    public final String orderId;
    public final String amount;
    public final String upiPackage;

    public PlaceOrderUpiRunnable(DiyaActivityPlaceOrder placeOrderActivity, String upiId, String orderId, String amount, String upiPackage) {
        this.placeOrderActivity = placeOrderActivity;
        this.upiId = upiId;
        this.orderId = orderId;
        this.amount = amount;
        this.upiPackage = upiPackage;
    }

    @Override
    public void run() {
        DiyaActivityPlaceOrder placeOrderActivity = this.placeOrderActivity;
        String upiId = this.upiId;
        String orderId = this.orderId;
        String amount = this.amount;
        String upiPackage = this.upiPackage;

        System.out.println("== diya response UPI_ID : " + upiId);
        System.out.println("== diya response ORDER_ID : " + orderId);
        System.out.println("== diya response TXN_AMOUNT : " + amount);

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("upi").authority("pay");
        builder.appendQueryParameter("pa", "" + upiId);
        builder.appendQueryParameter("pn", "Example Shop");
        builder.appendQueryParameter("tr", "" + orderId);
        builder.appendQueryParameter("tn", "Example Shop Payment");
        builder.appendQueryParameter("am", "" + amount);
        builder.appendQueryParameter("cu", "INR");

        Uri uri = builder.build();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        System.out.println("====upi_package : " + upiPackage);

        // The value "others" leaves the intent open to every matching app; any other value
        // restricts it to that package, and a null value would throw on trim.
        if (!upiPackage.trim().equals("others")) {
            intent.setPackage(upiPackage);
        }

        Intent chooser = Intent.createChooser(intent, "Pay with");

        // Checking for a handler first avoids starting an activity that nothing can resolve.
        if (null != chooser.resolveActivity(placeOrderActivity.getPackageManager())) {
            placeOrderActivity.startActivityForResult(chooser, 10001);
        } else {
            UseMe.toast_center(placeOrderActivity, "No UPI app found, please install one to continue");
        }
    }
}
