/*
 * On click, closes whichever dialog is stored in details.paymentDialog at that moment. That field
 * must already be set before a click arrives.
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.WebDetailsSingle;

public final class DismissPaymentClickListener implements View.OnClickListener {
    public final WebDetailsSingle details;

    public DismissPaymentClickListener(WebDetailsSingle details) {
        this.details = details;
    }

    @Override
    public final void onClick(View v) {
        this.details.paymentDialog.dismiss();
    }
}
