package b;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopSingleView;

/** The owner's upgrade card: the same plan payment as pay-now. */
public class UpgradeListener implements View.OnClickListener {
    final PayNowListener payNow;

    public UpgradeListener(GroceryShopSingleView activity) {
        payNow = new PayNowListener(activity);
    }

    @Override
    public void onClick(View view) {
        payNow.onClick(view);
    }
}
