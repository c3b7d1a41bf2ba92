/*
 * Routes a click on the shop page by the which value fixed at construction. A value of 1 opens the
 * image slider at index 1. Any other value opens the payment history screen when a network is
 * available, and otherwise shows a toast.
 */
package sm;

import android.view.View;

import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryShopSingleView;
import brinoria.grocery.stores.library.activity.GroceryPaymentHistory;

/** Two clicks of the shop page: 0 the owner's payment history, 1 the second photo in the slider. */
public class OnClickRouter implements View.OnClickListener {
    final GroceryShopSingleView activity;
    final int which;

    public OnClickRouter(GroceryShopSingleView activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        if (which == 1) {
            activity.openImageSlider(1);
        } else if (AppUtils.isNetworkAvailable(activity)) {
            b.IntentHelper.start(activity, GroceryPaymentHistory.class);
        } else {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
