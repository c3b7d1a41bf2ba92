package views;

import android.app.Dialog;
import android.view.View;

import app.callbacks.PreferenceStore;
import brinoria.grocery.stores.library.activity.GroceryHomePage;

/** The seller notice's continue: the notice closes and no longer opens at launch. */
public class DialogCloseListener implements View.OnClickListener {
    final GroceryHomePage home;
    final Dialog dialog;

    public DialogCloseListener(GroceryHomePage home, Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        new PreferenceStore().putInt(home, "Seller_info_dialog", 1);
        dialog.dismiss();
    }
}
