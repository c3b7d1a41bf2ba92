/*
 * Restores four lists shared through GroceryShopOrder1's companion (pending items, pending
 * details, fruit items, fruit details) from the lists given at construction, then closes the
 * picker.
 */
package sm;

import android.app.Dialog;
import android.view.View;

import java.util.List;

import app.handlers.ShopItem;
import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/** The item picker's close: the vegetable and fruit lists go back to what they held when it opened. */
public class DialogCloseListener implements View.OnClickListener {
    final GroceryShopOrder1 activity;
    final List<ShopItem> vegetables;
    final List<String> vegetableQuantities;
    final List<ShopItem> fruit;
    final List<String> fruitQuantities;
    final Dialog dialog;

    public DialogCloseListener(GroceryShopOrder1 activity, List<ShopItem> vegetables, List<String> vegetableQuantities,
                               List<ShopItem> fruit, List<String> fruitQuantities, Dialog dialog) {
        this.activity = activity;
        this.vegetables = vegetables;
        this.vegetableQuantities = vegetableQuantities;
        this.fruit = fruit;
        this.fruitQuantities = fruitQuantities;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Clear then addAll keeps the shared list objects, so every holder sees the restored
        // contents; the lists passed in must be separate objects, or clearing first would empty
        // the source too.
        GroceryShopOrder1.Companion.getPendingItems().clear();
        GroceryShopOrder1.Companion.getPendingItems().addAll(vegetables);
        GroceryShopOrder1.Companion.getPendingDetails().clear();
        GroceryShopOrder1.Companion.getPendingDetails().addAll(vegetableQuantities);
        GroceryShopOrder1.Companion.getFruitItems().clear();
        GroceryShopOrder1.Companion.getFruitItems().addAll(fruit);
        GroceryShopOrder1.Companion.getFruitDetails().clear();
        GroceryShopOrder1.Companion.getFruitDetails().addAll(fruitQuantities);
        // Dismissed last, after all four lists are restored.
        dialog.dismiss();
    }
}
