/*
 * Handles a click on one fruit row. The constructor used sets delete, and only the argument order
 * tells the two apart: adapter first means refresh only, activity first means remove the row and
 * then refresh.
 */
package sm;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/** A fruit row's tick (shows the row as typed) or delete (the fruit and its quantity go). */
public class FruitActionListener implements View.OnClickListener {
    final GroceryShopOrder1.FruitDetailAdapter adapter;
    final GroceryShopOrder1 activity;
    final int position;
    final boolean delete;

    public FruitActionListener(GroceryShopOrder1.FruitDetailAdapter adapter, GroceryShopOrder1 activity, int position) {
        this.adapter = adapter;
        this.activity = activity;
        this.position = position;
        this.delete = false;
    }

    public FruitActionListener(GroceryShopOrder1 activity, int position, GroceryShopOrder1.FruitDetailAdapter adapter) {
        this.adapter = adapter;
        this.activity = activity;
        this.position = position;
        this.delete = true;
    }

    @Override
    public void onClick(View view) {
        if (delete) {
            // The fruit items and their quantity strings are parallel lists matched by index, so
            // both lose the same position. Removing from only one would pair the later fruits with
            // the wrong quantities.
            GroceryShopOrder1.Companion.getFruitItems().remove(position);
            GroceryShopOrder1.Companion.getFruitDetails().remove(position);
        }
        adapter.notifyDataSetChanged();
    }
}
