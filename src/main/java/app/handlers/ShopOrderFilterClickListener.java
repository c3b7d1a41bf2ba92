/*
 * Click handler for a Shop_Order_Activity dialog. Depending on the activity's mode, it overwrites
 * one pair of the activity's item and quantity lists with lists captured at construction. The
 * dialog is dismissed whatever the mode.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import grocery_store.Shop_Order_Activity;

import java.util.List;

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
        // Mode 2 takes firstItems and firstExtras, and mode 3 takes secondItems and secondExtras.
        // Mode 1 and other values change no list.
        if (activity.mode != 1) {
            if (activity.mode == 2) {
                // Clearing before addAll replaces the contents instead of appending. The source
                // lists must therefore be different objects from the targets, or the clear would
                // empty them too.
                activity.vegitableItemsdemo.clear();
                activity.vegitable_qty.clear();
                activity.vegitableItemsdemo.addAll(firstItems);
                activity.vegitable_qty.addAll(firstExtras);
            } else if (activity.mode == 3) {
                activity.fruiteItemsdemo.clear();
                activity.fruites_qty.clear();
                activity.fruiteItemsdemo.addAll(secondItems);
                activity.fruites_qty.addAll(secondExtras);
            }
        }

        dialog.dismiss();
    }
}
