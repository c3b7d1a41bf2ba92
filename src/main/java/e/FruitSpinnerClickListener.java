/*
 * Delegates to VegetableSpinnerClickListener.open with shop type 3 and its own heading, so fruit
 * shares the vegetables' network check and picker-dialog choice.
 */
package e;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/** The fruit button: the fruit picker. */
public class FruitSpinnerClickListener implements View.OnClickListener {
    final GroceryShopOrder1 activity;

    public FruitSpinnerClickListener(GroceryShopOrder1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VegetableSpinnerClickListener.open(activity, 3, "பழங்கள்");
    }
}
