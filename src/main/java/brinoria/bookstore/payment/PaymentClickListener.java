/*
 * Handles the pay button of the online payment activity by dispatching on the tag of the first
 * selected view. The tag "other_payment" opens the payment web view with the activity's paytm_url
 * as the "url" extra. Any other tag is passed as a string to Amount_pay_fun_old. Both branches
 * need network access, and without it they fall through to a no-internet toast. With nothing
 * selected, a toast asks the user to pick a payment method.
 */
package brinoria.bookstore.payment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.util.StringUtils;
import brinoria.book.store.library.activity.BrinoriaBookStore_OnlinePaymentActivity;
import brinoria.book.store.library.activity.BrinoriaBookStore_Payment_Webview;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

public final class PaymentClickListener implements View.OnClickListener {
    public final BrinoriaBookStore_OnlinePaymentActivity activity;

    public PaymentClickListener(BrinoriaBookStore_OnlinePaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        View[] selectedViews = this.activity.selected_view;
        if (selectedViews[0] != null) {
            if (StringUtils.viewTagEquals(selectedViews[0], "other_payment")) {
                BrinoriaBookStore_OnlinePaymentActivity paymentActivity = this.activity;
                if (BrinoriaBookStore_Utils.isNetworkAvailable(paymentActivity)) {
                    paymentActivity.startActivity(new Intent(paymentActivity, BrinoriaBookStore_Payment_Webview.class).putExtra("url", paymentActivity.paytm_url));
                    return;
                }
            } else {
                BrinoriaBookStore_OnlinePaymentActivity paymentActivity = this.activity;
                if (BrinoriaBookStore_Utils.isNetworkAvailable(paymentActivity)) {
                    paymentActivity.Amount_pay_fun_old("" + paymentActivity.selected_view[0].getTag().toString());
                    return;
                }
            }
            // Reached only when the chosen branch found no network; the return keeps the selection
            // prompt below from also showing.
            BrinoriaBookStore_OnlinePaymentActivity paymentActivity = this.activity;
            BrinoriaBookStore_Utils.toast_normal(paymentActivity, BrinoriaBookStore_SupportStrings.noInternet);
            return;
        }
        // Duration 0 is the short toast length.
        Toast.makeText(this.activity, "Please select Any One Payment Method", 0).show();
    }
}
