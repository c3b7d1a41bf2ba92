package app.handlers;

import android.app.Dialog;
import android.view.View;

import grocery_store.Shop_Order_Activity;

import java.util.List;

/**
 * On confirm, replaces the current mode's selections and quantities with the lists passed in, then
 * closes the dialog.
 */
public class ShopOrderFilterClickListener implements View.OnClickListener {
    public final List firstItems;
    public final List firstExtras;
    public final List secondItems;
    public final List secondExtras;
    public final Dialog dialog;
    public final Shop_Order_Activity activity;

    public ShopOrderFilterClickListener(Shop_Order_Activity activity, List firstItems, List firstExtras, List secondItems, List secondExtras, Dialog dialog) {
        this.activity = activity;
        this.firstItems = firstItems;
        this.firstExtras = firstExtras;
        this.secondItems = secondItems;
        this.secondExtras = secondExtras;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Mode 1, and any mode other than 2 or 3, changes nothing but still closes the dialog.
        if (activity.selectedMode != 1) {
            if (activity.selectedMode == 2) {
                // Clearing first drops old entries. If the same list object was passed in, it
                // would be emptied before addAll.
                activity.selectedVegetables.clear();
                activity.vegetableQtys.clear();
                activity.selectedVegetables.addAll(firstItems);
                activity.vegetableQtys.addAll(firstExtras);
            } else if (activity.selectedMode == 3) {
                activity.selectedFruits.clear();
                activity.fruitQtys.clear();
                // Fruit mode uses the second pair of lists.
                activity.selectedFruits.addAll(secondItems);
                activity.fruitQtys.addAll(secondExtras);
            }
        }

        // The dialog is always dismissed, whatever the mode.
        dialog.dismiss();
    }
}
