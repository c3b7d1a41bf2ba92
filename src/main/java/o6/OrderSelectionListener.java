package o6;

import brinoria.grocery.stores.library.activity.GroceryShopBuyerReg;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import items.LocationItem;

/** A district picked on the buyer form: shown with its id as tag; the city is chosen again. */
public class OrderSelectionListener implements SearchResultListener<LocationItem> {
    final GroceryShopBuyerReg activity;

    public OrderSelectionListener(GroceryShopBuyerReg activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseSearchDialogCompat dialog, LocationItem item, int position) {
        activity.getDistrictEdit().setText(item.getTitle());
        activity.getDistrictEdit().setTag(item.getId());
        activity.getTalukEdit().setText("");
        activity.getTalukEdit().setTag("");
        dialog.dismiss();
    }
}
