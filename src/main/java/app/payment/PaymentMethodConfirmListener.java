/*
 * Handles the confirm button of a payment-method dialog. It first checks that a list of checked
 * flags holds a true value and that the network is up. It then acts on the checked label at the
 * same index: a label ending in "UPI Pay" asks the place-order activity for payment details with
 * "others", a label not starting with "com." opens the payment screen, and any other label is
 * passed unchanged to the same details call.
 */
package app.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.util.List;

import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.activity.DiyaActivityPayment;
import brinoria.diya_library.activity.DiyaActivityPlaceOrder;

public final class PaymentMethodConfirmListener implements View.OnClickListener {
    public final DiyaActivityPlaceOrder placeOrderActivity;
    /**
     * Boolean flags read by index in step with paymentLabels, so this list must not be longer than
     * the label list.
     */
    public final List checkedStates;
    public final Activity context;
    public final List paymentLabels;
    public final Dialog dialog;

    public PaymentMethodConfirmListener(final DiyaActivityPlaceOrder placeOrderActivity, final List checkedStates, final Activity context, final List paymentLabels, final Dialog dialog) {
        this.placeOrderActivity = placeOrderActivity;
        this.checkedStates = checkedStates;
        this.context = context;
        this.paymentLabels = paymentLabels;
        this.dialog = dialog;
    }

    public final void onClick(final View view) {
        List checkedStates = this.checkedStates;
        Activity context = this.context;
        List paymentLabels = this.paymentLabels;
        Dialog dialog = this.dialog;
        DiyaActivityPlaceOrder placeOrderActivity = this.placeOrderActivity;

        // With no true flag, or an empty list, the dialog stays open and only the toast appears.
        if (!checkedStates.contains(Boolean.TRUE)) {
            UseMe.toast_center(context, "Select any one of the Payment method");
            return;
        }

        if (!UseMe.isNetworkAvailable(context)) {
            UseMe.toast_center(context, UseString.NET_CHECK);
            return;
        }

        for (int i = 0; i < checkedStates.size(); i++) {
            if (!((Boolean) checkedStates.get(i))) {
                continue;
            }
            String label = (String) paymentLabels.get(i);

            // The order of the tests sets precedence: "Other UPI Pay" gives 1 even if it also
            // began with "com.", "Card" gives 2, and "com.example.pay" gives 3.
            int paymentMethodType = 0;
            if (label.endsWith("UPI Pay")) {
                paymentMethodType = 1;
            } else if (!label.startsWith("com.")) {
                paymentMethodType = 2;
            } else {
                paymentMethodType = 3;
            }

            if (paymentMethodType == 1) {
                try {
                    // Dismissing first means the dialog is already closed when the details call
                    // throws.
                    dialog.dismiss();
                    String upiPackage = "others";
                    placeOrderActivity.getPaymentDetails(context, upiPackage);
                } catch (Exception e) {
                    UseMe.toast_center(context, "Please verify, if account added / registered in that app");
                    e.printStackTrace();
                    return;
                }
                return;
            }

            if (paymentMethodType == 2) {
                dialog.dismiss();
                context.startActivity(new Intent(context, DiyaActivityPayment.class));
                return;
            }

            // Unlike the branches above, this one does not return, so any later checked entry
            // would also be handled.
            if (paymentMethodType == 3) {
                try {
                    dialog.dismiss();
                    placeOrderActivity.getPaymentDetails(context, "" + paymentLabels.get(i));
                } catch (Exception e) {
                    UseMe.toast_center(context, "Please verify, if account added / registered in that app");
                    e.printStackTrace();
                }
            }
        }
    }
}
