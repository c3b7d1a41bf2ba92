package j3;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopBuyerReg;

/** The buyer form's district field: the districts are loaded and offered (mode 0). */
public class BuyerDistrictClickListener implements View.OnClickListener {
    final GroceryShopBuyerReg activity;

    public BuyerDistrictClickListener(GroceryShopBuyerReg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectionMode = GroceryShopBuyerReg.DEFAULT_MODE;
        activity.loadDistricts();
    }
}
