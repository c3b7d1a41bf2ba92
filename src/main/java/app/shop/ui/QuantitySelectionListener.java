/*
 * Records a unit choice from a row's spinner: the selected index, as text, goes into the sixth
 * field of that row in both List_Activity.shopItems and the adapter's own list.
 */
package app.shop.ui;

import android.view.View;
import android.widget.AdapterView;

import app.util.StringUtils;

import shoplist.List_Activity;

public class QuantitySelectionListener implements AdapterView.OnItemSelectedListener {
    public final QuantityAdapter adapter;

    public final int position;

    public final QuantityAdapter.QuantityViewHolder holder;

    public QuantitySelectionListener(QuantityAdapter quantityAdapter, int position, QuantityAdapter.QuantityViewHolder quantityViewHolder) {
        this.adapter = quantityAdapter;
        this.position = position;
        this.holder = quantityViewHolder;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The stored row index is used, not the callback's position argument, which is the spinner
        // entry. Choosing the third entry stores "2".
        List_Activity.shopItems.get(this.position).sixth = StringUtils.newBuilderFrom("").append(this.holder.unitSpinner.getSelectedItemPosition()).toString();

        this.adapter.items.get(this.position).sixth = StringUtils.newBuilderFrom("").append(this.holder.unitSpinner.getSelectedItemPosition()).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
