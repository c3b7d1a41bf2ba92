/*
 * Opens the tapped order's page in the grocery order view. Without a network, a toast is shown and
 * nothing else happens. Otherwise the order's order_link from the activity's order list is stored
 * under the order_link preference, and the order view is started.
 */
package listeners;

import android.view.View;

import app.callbacks.PreferenceStore;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryCommonOrderlist;
import brinoria.grocery.stores.library.activity.GroceryOrderView;

/** An order's more-details: its page opens in the order view. */
public class OrderPageListener implements View.OnClickListener {
    final GroceryCommonOrderlist activity;
    final GroceryCommonOrderlist.OrderAdapter adapter;
    final int position;

    public OrderPageListener(GroceryCommonOrderlist activity, GroceryCommonOrderlist.OrderAdapter adapter, int position) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        // Concatenating with "" stores the text "null" when the link is missing.
        new PreferenceStore().putString(activity, "order_link", "" + activity.getOrders().get(position).get("order_link"));
        b.IntentHelper.start(activity, GroceryOrderView.class);
    }
}
