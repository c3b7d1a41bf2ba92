package j3;

import android.view.View;

import app.callbacks.PreferenceStore;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryShopSingleView;
import grocery_store.Shop_owner_Reg;

/**
 * Two clicks of the shop page: the owner's edit button (the registration form opens in edit mode,
 * the app's Shop_owner_Reg of the same server), and a listed report reason (it becomes the
 * choice and "other" is cleared).
 */
public class EditListener implements View.OnClickListener {
    GroceryShopSingleView activity;
    GroceryShopSingleView.ShopReportAdapter adapter;

    public EditListener(GroceryShopSingleView activity) {
        this.activity = activity;
    }

    public EditListener(GroceryShopSingleView.ShopReportAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter != null) {
            GroceryShopSingleView.Companion.setSelectedIndex((Integer) view.getTag());
            adapter.getSelectedButton().setChecked(false);
            return;
        }
        if (AppUtils.isNetworkAvailable(activity)) {
            PreferenceStore prefs = new PreferenceStore();
            prefs.putString(activity, "mode", "edit");
            prefs.putString(activity, "mode_buyer", "skip");
            b.IntentHelper.start(activity, Shop_owner_Reg.class);
        } else {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
