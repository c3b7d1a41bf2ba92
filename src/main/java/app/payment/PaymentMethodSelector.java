/*
 * Makes one row of the payment adapter the only selected row: every flag in its check list is set
 * to false, the flag at this row's position is set to true, and the adapter is redrawn so the
 * change shows.
 */
package app.payment;

import android.view.View;

import brinoria.diya_library.activity.DiyaActivityPlaceOrder;

public final class PaymentMethodSelector implements View.OnClickListener {
    public final DiyaActivityPlaceOrder.Diya_Payment_Adapter adapter;
    public final int position;

    public PaymentMethodSelector(DiyaActivityPlaceOrder.Diya_Payment_Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DiyaActivityPlaceOrder.Diya_Payment_Adapter adapter = this.adapter;
        int index = this.position;
        for (int i = 0; i < adapter.check_list.size(); i++) {
            adapter.check_list.set(i, false);
        }
        adapter.check_list.set(index, true);
        adapter.notifyDataSetChanged();
    }
}
