/*
 * Validates the order lists held on GroceryShopOrder1's companion before the order is confirmed.
 * The checks run in a fixed order and stop at the first failure, each with its own toast: network,
 * an empty order, a blank quantity among pending or fruit items, then each typed product's name
 * and quantity. Only when every check passes does showConfirmDialog(1) run.
 */
package b;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.PreferenceStore;
import app.handlers.ShopItem;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/**
 * The order screen's check-now: something must be chosen (the prompt names what the shop sells),
 * each chosen item needs its quantity, each other product its name and a quantity other than 0;
 * then the order is offered for confirming.
 */
public class CheckNowClickListener implements View.OnClickListener {
    final GroceryShopOrder1 activity;

    public CheckNowClickListener(GroceryShopOrder1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        List<String> otherItems = GroceryShopOrder1.Companion.getOtherItems();
        List<String> otherQtys = GroceryShopOrder1.Companion.getOtherDetails();
        // The empty-order prompt depends on the saved shop_type, tested for 1, then 2, then 3, so
        // "12" gets the first message; a type containing none of them returns with no toast.
        if (GroceryShopOrder1.Companion.getPendingItems().isEmpty() && GroceryShopOrder1.Companion.getFruitItems().isEmpty() && otherItems.isEmpty()) {
            String types = new PreferenceStore().getString(activity, "shop_type");
            if (types.contains("1")) {
                AppUtils.showToast(activity, "தேவையான மளிகை / மற்ற பொருட்களை தேர்வு செய்க...");
            } else if (types.contains("2")) {
                AppUtils.showToast(activity, "தேவையான காய்கறிகளை தேர்வு செய்க...");
            } else if (types.contains("3")) {
                AppUtils.showToast(activity, "தேவையான பழங்களை தேர்வு செய்க...");
            }
            return;
        }
        // Pending items are checked before fruit items, and the || stops at the first list that
        // reports a blank, so only one toast appears.
        if (missingQuantity(GroceryShopOrder1.Companion.getPendingItems(), GroceryShopOrder1.Companion.getPendingDetails()) || missingQuantity(GroceryShopOrder1.Companion.getFruitItems(), GroceryShopOrder1.Companion.getFruitDetails())) {
            return;
        }
        for (int i = 0; i < otherItems.size(); i++) {
            if (otherItems.get(i).trim().isEmpty()) {
                AppUtils.showToast(activity, "பொருள் விவரத்தை உள்ளிடவும்...");
                return;
            }
            if (otherQtys.get(i).trim().isEmpty()) {
                AppUtils.showToast(activity, otherItems.get(i) + " அளவை உள்ளிடவும்...");
                return;
            }
            // Only the exact trimmed text "0" is refused here; any other non-blank quantity passes
            // this check.
            if (otherQtys.get(i).trim().equals("0")) {
                AppUtils.showToast(activity, "சரியான " + otherItems.get(i) + " பொருள் அளவை உள்ளிடவும்...");
                return;
            }
        }
        activity.showConfirmDialog(1);
    }

    /**
     * Pairs items with quantities by index, so quantities needs at least as many entries as items;
     * it returns true right after toasting the first blank quantity.
     */
    boolean missingQuantity(ArrayList<ShopItem> items, ArrayList<String> quantities) {
        for (int i = 0; i < items.size(); i++) {
            if (quantities.get(i).trim().isEmpty()) {
                AppUtils.showToast(activity, items.get(i).item_tam + " அளவை உள்ளிடவும்...");
                return true;
            }
        }
        return false;
    }
}
