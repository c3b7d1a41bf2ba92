package e;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopBuyerReg;

/** The buyer form's city field: the districts are loaded and the chosen district's cities offered (mode 1). */
public class NavigationClickListener implements View.OnClickListener {
    final GroceryShopBuyerReg activity;

    public NavigationClickListener(GroceryShopBuyerReg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectionMode = 1;
        activity.loadDistricts();
    }
}
