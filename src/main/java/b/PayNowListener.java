/*
 * Reads the saved paystatus, and "paid" in any letter case ends the tap with no action. Otherwise
 * it opens GroceryPaytmactivity when a network is available, or shows the network toast when not.
 * UpgradeListener runs this same check.
 */
package b;

import android.view.View;

import app.callbacks.PreferenceStore;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryShopSingleView;
import brinoria.grocery.stores.library.activity.GroceryPaytmactivity;

/**
 * The owner's pay-now button: a paid shop gets nothing; otherwise, online, the seller-plan payment
 * page opens.
 */
public class PayNowListener implements View.OnClickListener {
    final GroceryShopSingleView activity;

    public PayNowListener(GroceryShopSingleView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (new PreferenceStore().getString(activity, "paystatus").equalsIgnoreCase("paid")) {
            return;
        }
        // The payment screen is started with no extras.
        if (AppUtils.isNetworkAvailable(activity)) {
            IntentHelper.start(activity, GroceryPaytmactivity.class);
        } else {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
