package listener;

import brinoria.grocery.stores.library.activity.GroceryHomePage;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import items.LocationItem;

/** A city picked: shown with its id as tag, then the list is searched again. */
public class RefreshListener implements SearchResultListener<LocationItem> {
    final GroceryHomePage home;

    public RefreshListener(GroceryHomePage home) {
        this.home = home;
    }

    @Override
    public void onSelected(BaseSearchDialogCompat dialog, LocationItem item, int position) {
        home.talukSpinnerTxt.setText(item.getTitle());
        home.talukSpinnerTxt.setTag(item.getId());
        dialog.dismiss();
        home.refreshList();
    }
}
