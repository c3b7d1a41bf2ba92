/*
 * Confirm button of the delete-list dialog: removes the list's row from the shop_list table by id,
 * drops it from Shop.shopList, refreshes the shared adapter and closes the dialog.
 */
package app.shop;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import shoplist.Shop;

public final class DeleteShopListener implements View.OnClickListener {
    public final int position;
    public final Dialog dialog;

    public DeleteShopListener(int position, Dialog dialog) {
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The id is read before the entry is removed from the list, because removing first would
        // shift later entries down onto this position.
        Shop.myDatabase.execSQL("delete from shop_list where id = ?",
            new Object[]{Shop.shopList.get(position).first});
        Shop.shopList.remove(position);
        Shop.adapter.notifyDataSetChanged();
        RelativeLayout emptyLayout = Shop.empty_lay;
        emptyLayout.setVisibility(Shop.shopList.size() == 0 ? View.VISIBLE : View.GONE);
        dialog.dismiss();
    }
}
