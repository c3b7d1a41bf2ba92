/*
 * Click handler that builds a plan-payment URL and, when a network is available, opens it in
 * MarriageServiceActivityPayment; offline it shows a toast and leaves the dialog open.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;

import maraige_service.ActivityMarriageServiceAdd;
import brinoria.marriage_service_library.java.MarriageServiceActivityPayment;

public class PaymentClickListener implements View.OnClickListener {
    public final ActivityMarriageServiceAdd activity;
    public final String paymentId;
    public final Dialog dialog;

    public PaymentClickListener(ActivityMarriageServiceAdd activity, String paymentId, Dialog dialog) {
        this.activity = activity;
        this.paymentId = paymentId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // userId is appended straight after CalendarUtils.viewPlanUrl, then st and sid follow as
        // query parameters, so userId 42, stateId 7 and paymentId 3 add "42&st=7&sid=3".
        String paymentUrl = CalendarUtils.viewPlanUrl + activity.userId+"&st="+activity.stateId+"&sid="+paymentId;
        if (CalendarUtils.isNetworkConnected(activity)) {
            Intent viewIntent = new Intent(activity, MarriageServiceActivityPayment.class);
            viewIntent.putExtra("paymentUrl", paymentUrl+"");
            // This activity is finished before the payment screen starts, so going back from that
            // screen does not return to this form.
            activity.finish();
            activity.startActivity(viewIntent);
            dialog.dismiss();
        } else {
            CalendarUtils.showCenteredToast(activity, "இணைய சேவையை சரிபார்க்கவும்...");
        }
    }
}
