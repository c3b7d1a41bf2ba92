package j3;

import android.view.View;

import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryShopOrder2;

/** The photo order's check-now: with a photo in either slot, the order is offered for confirming. */
public final class RateClickListener implements View.OnClickListener {
    public final GroceryShopOrder2 activity;

    public RateClickListener(GroceryShopOrder2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        } else if (activity.firstImageData.length() != 0 || activity.secondImageData.length() != 0) {
            activity.showOrderDialog(1);
        } else {
            AppUtils.showToast(activity, "புகைப்படத்தை பதிவு செய்யவும் ");
        }
    }
}
