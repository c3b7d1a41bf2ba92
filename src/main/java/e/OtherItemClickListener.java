/*
 * Removes one other-product row at the same position from both the names and quantities lists,
 * then redraws.
 */
package e;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/** An other-product row's delete: its name and quantity go together. */
public class OtherItemClickListener implements View.OnClickListener {
    final int position;
    final GroceryShopOrder1.OtherProductAdapter adapter;

    public OtherItemClickListener(int position, GroceryShopOrder1.OtherProductAdapter adapter) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Both removals use one index so the parallel lists stay aligned; removing only one would
        // pair later names with the wrong quantities.
        GroceryShopOrder1.Companion.getOtherItems().remove(position);
        GroceryShopOrder1.Companion.getOtherDetails().remove(position);
        adapter.notifyDataSetChanged();
    }
}
