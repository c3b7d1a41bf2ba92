/*
 * Handles a click on one vegetable row. The constructor used sets delete, and only the argument
 * order tells them apart: adapter first refreshes the list, while activity first removes the row
 * and then refreshes.
 */
package sm;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/** A vegetable row's tick (shows the row as typed) or delete (the vegetable and its quantity go). */
public class VegetableDetailClickListener implements View.OnClickListener {
    final GroceryShopOrder1.VegetableDetailAdapter adapter;
    final GroceryShopOrder1 activity;
    final int position;
    final boolean delete;

    public VegetableDetailClickListener(GroceryShopOrder1.VegetableDetailAdapter adapter, GroceryShopOrder1 activity, int position) {
        this.adapter = adapter;
        this.activity = activity;
        this.position = position;
        this.delete = false;
    }

    public VegetableDetailClickListener(GroceryShopOrder1 activity, int position, GroceryShopOrder1.VegetableDetailAdapter adapter) {
        this.adapter = adapter;
        this.activity = activity;
        this.position = position;
        this.delete = true;
    }

    @Override
    public void onClick(View view) {
        if (delete) {
            // The pending items and their quantity strings are parallel lists matched by index.
            // Both must drop the same position, or later vegetables would show the wrong
            // quantities.
            GroceryShopOrder1.Companion.getPendingItems().remove(position);
            GroceryShopOrder1.Companion.getPendingDetails().remove(position);
        }
        adapter.notifyDataSetChanged();
    }
}
