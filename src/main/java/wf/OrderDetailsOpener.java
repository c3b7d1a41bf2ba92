package wf;

import app.callbacks.PreferenceStore;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryOrderView;
import brinoria.grocery.stores.library.activity.GroceryShopOrder1;
import brinoria.grocery.stores.library.activity.GroceryShopSingleView;
import grocery_store.Shop_Order_Activity1;

/**
 * The order page's links: home or close leave it; a status tab (1, 2) leaves it for that tab of the
 * orders screen; shop again opens the shop's page; edit opens the order again in its order screen
 * (a photo order, type 1, in the photo order screen). The page passes the shop's id, then the
 * order's type, then the order's id.
 */
public class OrderDetailsOpener implements Runnable {
    final GroceryOrderView activity;
    final String action;
    final String shopId;
    final String ordersId;
    final String orderType;

    public OrderDetailsOpener(GroceryOrderView activity, String action, String shopId, String ordersId, String orderType) {
        this.activity = activity;
        this.action = action;
        this.shopId = shopId;
        this.ordersId = ordersId;
        this.orderType = orderType;
    }

    @Override
    public void run() {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        PreferenceStore prefs = new PreferenceStore();
        if (action.equals("1") || action.equals("2")) {
            prefs.putString(activity, "reload_activity", "yes");
            prefs.putString(activity, "tab_poss_activity", action);
        } else if (action.equals("shop_again")) {
            b.IntentHelper.start(activity, GroceryShopSingleView.class);
        } else if (action.equals("edit")) {
            prefs.putString(activity, "finish_type", "not finish");
            prefs.putString(activity, "order_edit", "yes");
            prefs.putString(activity, "user_order_id", ordersId);
            b.IntentHelper.start(activity, orderType.equals("1") ? Shop_Order_Activity1.class : GroceryShopOrder1.class);
        } else if (!action.equals("home") && !action.equals("close")) {
            return;
        }
        activity.finish();
    }
}
