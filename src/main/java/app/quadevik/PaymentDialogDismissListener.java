/*
 * Dismisses the payment dialog of the WebDetailsSingle screen given at construction; the dialog
 * field is read at click time, so it must exist before the first click.
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.WebDetailsSingle;

public final /* synthetic */ class PaymentDialogDismissListener implements View.OnClickListener {
    public final /* synthetic */ WebDetailsSingle details;

    @Override
    public final void onClick(View view) {
        WebDetailsSingle details = this.details;
        details.paymentDialog.dismiss();
    }

    public /* synthetic */ PaymentDialogDismissListener(WebDetailsSingle details) {
        this.details = details;
    }
}
