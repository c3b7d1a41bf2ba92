/*
 * On a click with network available, opens the invoice link saved in preferences under pdf_link;
 * without network it only shows a toast.
 */
package j3;

import android.view.View;

import app.callbacks.PreferenceStore;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryShopSingleView;

/** The owner's invoice card: the plan's invoice page ("pdf_link" of the shop's details) opens. */
public class InvoiceListener implements View.OnClickListener {
    final GroceryShopSingleView activity;

    public InvoiceListener(GroceryShopSingleView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(activity)) {
            // The link is read at click time, so it is whatever value was last saved before the
            // tap.
            AppUtils.openUrl(activity, new PreferenceStore().getString(activity, "pdf_link"));
        } else {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
