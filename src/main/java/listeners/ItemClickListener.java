/*
 * Opens the invoice URL of the payment row at the stored position, using the adapter's context and
 * its payment history list.
 */
package listeners;

import android.view.View;

import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryPaymentHistory;

/** A payment's invoice link: the invoice page opens. */
public class ItemClickListener implements View.OnClickListener {
    final GroceryPaymentHistory.PaymentHistoryAdapter adapter;
    final int position;

    public ItemClickListener(GroceryPaymentHistory.PaymentHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Concatenating with "" turns a missing invoice_url into the text "null" rather than
        // passing a null argument.
        AppUtils.openUrl(adapter.getContext(), "" + adapter.getArrayListPaymentHistory().get(position).get("invoice_url"));
    }
}
