/*
 * Click listener that dismisses the dialog first in every case, then routes on two stored prefs
 * and connectivity. An already-paid status does nothing more, and offline shows a toast. When
 * online, an active account opens the fragment's confirm dialog and any other account starts the
 * Paytm screen.
 */
package app.orders;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import grocery_store.Paytm_activity;

import app.callbacks.CalendarUtils;

public class PaymentClickListener implements View.OnClickListener {
    public final ShopDetailFragment fragment;
    public final Dialog dialog;

    public PaymentClickListener(ShopDetailFragment outer, Dialog dialog) {
        this.fragment = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The paystatus check ignores case, so "Paid" or "PAID" also take the empty branch and end
        // the click after the dismissal.
        if (fragment.prefs.getString2(fragment.getActivity(), "paystatus").toLowerCase().equals("paid")) {
        } else {
            if (CalendarUtils.isNetworkConnected(fragment.getActivity())) {
                // is_active must be exactly "1" to reach showConfirmDialog(0); any other value,
                // such as "0" or " 1", starts the payment activity.
                if (fragment.prefs.getString2(fragment.getActivity(), "is_active").equals("1")) {
                    fragment.showConfirmDialog(0);
                } else {
                    Intent intent = new Intent(fragment.getActivity(), Paytm_activity.class);
                    fragment.startActivity(intent);
                }
            } else {
                CalendarUtils.showCenteredToast(fragment.getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }
    }
}
