package selection;

import brinoria.grocery.stores.library.activity.GroceryHomePage;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import items.LocationItem;

/** A district picked: shown with its id as tag, the city goes back to its placeholder, the list is searched again. */
public class DistrictSelectListener implements SearchResultListener<LocationItem> {
    final GroceryHomePage home;

    public DistrictSelectListener(GroceryHomePage home) {
        this.home = home;
    }

    @Override
    public void onSelected(BaseSearchDialogCompat dialog, LocationItem item, int position) {
        home.districtSpinnerTxt.setText(item.getTitle());
        home.districtSpinnerTxt.setTag(item.getId());
        home.talukSpinnerTxt.setText("நகரம்");
        home.talukSpinnerTxt.setTag("");
        dialog.dismiss();
        home.refreshList();
    }
}
