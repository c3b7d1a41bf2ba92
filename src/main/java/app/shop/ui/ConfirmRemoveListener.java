/*
 * Confirm button of the item-removal dialog. It removes the item at the bound index from
 * List_Activity.shopItems, then calls notifyDataSetChanged on List_Activity.adapter so that the
 * shown rows match the shortened list, and closes the dialog.
 */
package app.shop.ui;

import android.app.Dialog;
import android.view.View;

import shoplist.List_Activity;

public class ConfirmRemoveListener implements View.OnClickListener {
    public final Dialog dialog;

    public final int position;

    public ConfirmRemoveListener(QuantityAdapter adapter, int position, Dialog dialog) {
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        List_Activity.shopItems.remove(position);
        List_Activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
