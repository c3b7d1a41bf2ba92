/*
 * Toggles one picker row's item in the shared list for the section given by
 * activity.getShopTypeId(): 3 means fruit, and any other value means the vegetable (pending)
 * lists. The item is matched by its trimmed Tamil name, not by identity. A match is removed along
 * with its quantity and the box is unticked; otherwise the item is appended with an empty quantity
 * and the box is ticked.
 */
package sm;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

import app.handlers.ShopItem;
import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/** A row of the item picker: ticks the item into the list of the section in use (vegetables or fruit), or takes it out. */
public class SearchItemClickListener implements View.OnClickListener {
    final GroceryShopOrder1.ItemSearchAdapter adapter;
    final CheckBox check;
    final GroceryShopOrder1 activity;
    final int position;

    public SearchItemClickListener(GroceryShopOrder1.ItemSearchAdapter adapter, CheckBox check, GroceryShopOrder1 activity, int position) {
        this.adapter = adapter;
        this.check = check;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ShopItem item = adapter.getVegitableItemList().get(position);
        ArrayList<ShopItem> items = activity.getShopTypeId() == 3 ? GroceryShopOrder1.Companion.getFruitItems() : GroceryShopOrder1.Companion.getPendingItems();
        ArrayList<String> details = activity.getShopTypeId() == 3 ? GroceryShopOrder1.Companion.getFruitDetails() : GroceryShopOrder1.Companion.getPendingDetails();
        for (int i = 0; i < items.size(); i++) {
            // Only the first match is removed before returning, so the item and quantity lists
            // shrink together by one.
            if (items.get(i).item_tam.trim().equals(item.item_tam.trim())) {
                items.remove(i);
                details.remove(i);
                check.setChecked(false);
                return;
            }
        }
        items.add(item);
        details.add("");
        check.setChecked(true);
    }
}
