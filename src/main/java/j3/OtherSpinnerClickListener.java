package j3;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/** The other-products button: one more free-text row (name and quantity) in the other-products list. */
public class OtherSpinnerClickListener implements View.OnClickListener {
    final GroceryShopOrder1 activity;

    public OtherSpinnerClickListener(GroceryShopOrder1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GroceryShopOrder1.Companion.getOtherItems().add("");
        GroceryShopOrder1.Companion.getOtherDetails().add("");
        activity.otherRecycle.setExpanded(true);
        activity.otherRecycle.setAdapter(activity.new OtherProductAdapter());
    }
}
