package f;

import android.view.View;

import app.callbacks.PreferenceStore;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryShopSingleView;
import grocery_store.Common_Order_list_Activity;

/** The owner's view-orders button: the shop's orders (the app's order list of the same server). */
public class SpinnerClickListener implements View.OnClickListener {
    final GroceryShopSingleView activity;

    public SpinnerClickListener(GroceryShopSingleView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(activity)) {
            new PreferenceStore().putString(activity, "order_view_type", "shop");
            b.IntentHelper.start(activity, Common_Order_list_Activity.class);
        } else {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
