/*
 * One click listener serves three screens, told apart by the type of the stored activity. The
 * photo order screen opens its order dialog at once, while the other two first need a network
 * connection and show a toast without one.
 */
package f;

import android.app.Activity;
import android.view.View;

import app.callbacks.PreferenceStore;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryShopOrder1;
import brinoria.grocery.stores.library.activity.GroceryShopOrder2;
import brinoria.grocery.stores.library.activity.GroceryShopSingleView;
import brinoria.grocery.stores.library.activity.GroceryCommonOrderlist;

/**
 * Three clicks: the shop page's view-orders button (the shop's orders), the order screen's price-list link (the shop's price list opens)
 * and the photo order's cancel (asks whether to leave).
 */
public class SpinnerClickListener implements View.OnClickListener {
    final Activity activity;

    public SpinnerClickListener(GroceryShopSingleView activity) {
        this.activity = activity;
    }

    public SpinnerClickListener(GroceryShopOrder1 activity) {
        this.activity = activity;
    }

    public SpinnerClickListener(GroceryShopOrder2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checked before the network test, so this screen's cancel also works offline; 2 goes to
        // showOrderDialog unchanged.
        if (activity instanceof GroceryShopOrder2) {
            ((GroceryShopOrder2) activity).showOrderDialog(2);
            return;
        }
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        } else if (activity instanceof GroceryShopOrder1) {
            // The price-list address is read from the stored preference pricelist.
            AppUtils.openUrl(activity, new PreferenceStore().getString(activity, "pricelist"));
        } else {
            // With only three constructors, this branch is the shop page: order_view_type becomes
            // shop, then the order list opens.
            new PreferenceStore().putString(activity, "order_view_type", "shop");
            b.IntentHelper.start(activity, GroceryCommonOrderlist.class);
        }
    }
}
