package wf;

import android.app.Dialog;
import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/** The item picker's OK: the items ticked show in their lists, ready for their quantities. */
public class DialogButtonListener implements View.OnClickListener {
    final GroceryShopOrder1 activity;
    final Dialog dialog;

    public DialogButtonListener(GroceryShopOrder1 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.getVegetableAdapter().notifyDataSetChanged();
        activity.getFruitAdapter().notifyDataSetChanged();
    }
}
