/*
 * When a LocationItem is chosen in the search dialog, its title goes into the activity's taluk
 * field and its id becomes that field's tag. The text then shows the title while the tag keeps the
 * id, and the dialog closes.
 */
package sd;

import brinoria.grocery.stores.library.activity.GroceryShopBuyerReg;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import items.LocationItem;

/** A city picked on the buyer form: shown with its id as tag. */
public class SelectionListener implements SearchResultListener<LocationItem> {
    final GroceryShopBuyerReg activity;

    public SelectionListener(GroceryShopBuyerReg activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseSearchDialogCompat dialog, LocationItem item, int position) {
        activity.getTalukEdit().setText(item.getTitle());
        activity.getTalukEdit().setTag(item.getId());
        dialog.dismiss();
    }
}
