/*
 * Vegetables button handler; its static open is shared with the fruit button and takes the shop
 * type and heading.
 */
package e;

import android.view.View;

import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/** The vegetables button: the vegetable picker (the shop types are fetched once, on first use). */
public class VegetableSpinnerClickListener implements View.OnClickListener {
    final GroceryShopOrder1 activity;

    public VegetableSpinnerClickListener(GroceryShopOrder1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        open(activity, 2, "காய்கறிகள்");
    }

    /**
     * Type and heading are set before the network check, so they change even offline. When online,
     * an empty getShopTypeList leads to showShopTypeListDialog; otherwise showShopListDialog is
     * shown.
     */
    static void open(GroceryShopOrder1 activity, int type, String heading) {
        activity.setShopTypeId(type);
        activity.setListHeading_text(heading);
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        } else if (activity.getShopTypeList().isEmpty()) {
            activity.showShopTypeListDialog();
        } else {
            activity.showShopListDialog();
        }
    }
}
