/*
 * Forwards a tap to the order screen's confirm dialog with code 2; check-now opens the same dialog
 * with code 1.
 */
package b;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/** The order screen's cancel: asks whether to leave. */
public class CancelButtonListener implements View.OnClickListener {
    final GroceryShopOrder1 activity;

    public CancelButtonListener(GroceryShopOrder1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(2);
    }
}
