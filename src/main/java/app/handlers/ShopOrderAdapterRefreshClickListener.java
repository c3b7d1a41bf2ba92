/*
 * Click handler for a Shop_Order_Activity dialog that tells the list adapter for the current mode
 * its data changed, then dismisses the dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import grocery_store.Shop_Order_Activity;

import app.util.StringUtils;

public class ShopOrderAdapterRefreshClickListener implements View.OnClickListener {
    public final Shop_Order_Activity activity;
    public final Dialog dialog;

    public ShopOrderAdapterRefreshClickListener(Shop_Order_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Mode 2 prints the vegetable list size and refreshes vegitableAdapter. Mode 3 refreshes
        // fruitesAdapter. Mode 1 or any other value only dismisses the dialog.
        if (activity.mode != 1) {
            if (activity.mode == 2) {
                System.out.println(StringUtils.newBuilderFrom("Main_Vegitable_Adapter ").append(activity.vegitableItemsdemo.size()).toString());
                activity.vegitableAdapter.notifyDataSetChanged();
            } else if (activity.mode == 3) {
                activity.fruitesAdapter.notifyDataSetChanged();
            }
        }

        dialog.dismiss();
    }
}
