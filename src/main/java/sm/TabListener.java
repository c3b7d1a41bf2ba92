package sm;

import android.view.View;

import app.callbacks.PreferenceStore;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryShopSingleView;
import grocery_store.Shop_Order_Activity;

/** Two clicks of the shop page: 0 order now (the app's order screen of the same server), 1 the shop's price list. */
public class TabListener implements View.OnClickListener {
    final GroceryShopSingleView activity;
    final int which;

    public TabListener(GroceryShopSingleView activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        } else if (which == 0) {
            b.IntentHelper.start(activity, Shop_Order_Activity.class);
        } else {
            AppUtils.openUrl(activity, new PreferenceStore().getString(activity, "pricelist"));
        }
    }
}
