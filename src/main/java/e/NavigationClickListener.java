package e;

import android.view.View;

import android.app.Activity;

import app.callbacks.PreferenceStore;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryShopBuyerReg;
import brinoria.grocery.stores.library.activity.GroceryShopOrder2;

/**
 * The buyer form's city field: the districts are loaded and the chosen district's cities offered (mode 1).
 * And the photo order's price-list link: the shop's price list opens.
 */
public class NavigationClickListener implements View.OnClickListener {
    final GroceryShopBuyerReg activity;
    final Activity photoOrder;

    public NavigationClickListener(GroceryShopBuyerReg activity) {
        this.activity = activity;
        this.photoOrder = null;
    }

    public NavigationClickListener(GroceryShopOrder2 photoOrder) {
        this.activity = null;
        this.photoOrder = photoOrder;
    }

    @Override
    public void onClick(View view) {
        if (photoOrder != null) {
            if (!AppUtils.isNetworkAvailable(photoOrder)) {
                AppUtils.showToast(photoOrder, "இணையதள சேவையை சரிபார்க்கவும் ");
            } else {
                AppUtils.openUrl(photoOrder, new PreferenceStore().getString(photoOrder, "pricelist"));
            }
            return;
        }
        activity.selectionMode = 1;
        activity.loadDistricts();
    }
}
