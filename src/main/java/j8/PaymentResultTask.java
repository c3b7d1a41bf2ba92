package j8;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Payment_Webview_rental;

/** Posts the payment's result to the order's callback page in the payment page's web view. */
public final class PaymentResultTask implements Runnable {
    public final Payment_Webview_rental activity;
    public final String postData;
    public final int id;

    public PaymentResultTask(Payment_Webview_rental activity, String postData, int id) {
        this.activity = activity;
        this.postData = postData;
        this.id = id;
    }

    @Override
    public void run() {
        activity.contentView.postUrl(activity.getPendingUrl(), postData.getBytes());
    }
}
