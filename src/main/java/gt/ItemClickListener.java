/*
 * Click handler for one row of the rental payment options. It builds a fresh list of one Boolean
 * per adapter item, true only at this listener's position, hands it to the adapter and redraws, so
 * any earlier tick is cleared.
 */
package gt;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Payment_Webview_rental;

/** A tap on a payment option row: that option alone is ticked. */
public final class ItemClickListener implements View.OnClickListener {
    public final Payment_Webview_rental.PaymentOptionAdapter adapter;
    public final Payment_Webview_rental.PaymentViewHolder holder;
    public final int position;
    public final int id;

    public ItemClickListener(Payment_Webview_rental.PaymentOptionAdapter adapter, Payment_Webview_rental.PaymentViewHolder holder, int position, int id) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        List<Boolean> checked = new ArrayList<>();
        // The size comes from getCount at click time, so the list matches the current number of
        // options.
        for (int i = 0; i < adapter.getCount(); i++) {
            checked.add(i == position);
        }
        adapter.setCheckedStates(checked);
        adapter.notifyDataSetChanged();
    }
}
