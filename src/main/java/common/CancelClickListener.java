/*
 * Click handler that records the seller choice, closes the notice and opens the number
 * registration screen.
 */
package common;

import android.app.Dialog;
import android.view.View;

import app.callbacks.PreferenceStore;
import brinoria.grocery.stores.library.activity.GroceryHomePage;
import brinoria.grocery.stores.library.activity.GroceryNumberReg;

/** The seller notice's register: shop-owner registration starts with the number screen. */
public class CancelClickListener implements View.OnClickListener {
    final GroceryHomePage home;
    final Dialog dialog;

    public CancelClickListener(GroceryHomePage home, Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        new PreferenceStore().putInt(home, "Seller_info_dialog", 1);
        // The number screen's continue reads register_type; "seller" there makes it send
        // check_user and store shop_reg_userid.
        new PreferenceStore().putString(home, "register_type", "seller");
        // Both preferences are written before the number screen opens, so it reads them already
        // set.
        dialog.dismiss();
        b.IntentHelper.start(home, GroceryNumberReg.class);
    }
}
