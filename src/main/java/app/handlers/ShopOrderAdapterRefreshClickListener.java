package app.handlers;

import android.app.Dialog;
import android.view.View;

import grocery_store.Shop_Order_Activity;

import app.util.StringUtils;

/**
 * Refreshes the adapter for the current mode (2 vegetables, 3 fruits), then always closes the
 * dialog.
 */
public class ShopOrderAdapterRefreshClickListener implements View.OnClickListener {
    public final Shop_Order_Activity activity;
    public final Dialog dialog;

    public ShopOrderAdapterRefreshClickListener(Shop_Order_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedMode != 1) {
            if (activity.selectedMode == 2) {
                // Prints the vegetable selection count to standard output before refreshing.
                System.out.println(StringUtils.newBuilderFrom("Main_Vegitable_Adapter ").append(activity.selectedVegetables.size()).toString());
                activity.vegetableAdapter.notifyDataSetChanged();
            } else if (activity.selectedMode == 3) {
                activity.fruitAdapter.notifyDataSetChanged();
            }
        }

        dialog.dismiss();
    }
}
