package listener;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import brinoria.marriage_service_library.java.MarriageServiceActivityPayment;

/**
 * A tap on a payment-app row: only that row is ticked, and its name is kept as upi_select_item
 * (the payment mode the UPI result page reports).
 */
public class ItemClickListener implements View.OnClickListener {
    public final MarriageServiceActivityPayment.UpiPaymentAdapter adapter;
    public final int position;

    public ItemClickListener(MarriageServiceActivityPayment.UpiPaymentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        List<Boolean> states = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            states.add(i == position);
        }
        adapter.setSelectedStates(states);
        adapter.notifyDataSetChanged();
        adapter.getContext().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                .putString("upi_select_item", adapter.getAppList().get(position)).apply();
    }
}
