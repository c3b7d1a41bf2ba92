package spinners;

import android.view.View;

import java.util.ArrayList;

import brinoria.grocery.stores.library.activity.GroceryHomePage;
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import items.LocationItem;

/**
 * The shop-type spinner: the three types whose codes the shop rows carry (1 grocery, 2 vegetables,
 * 3 fruit); the one picked is shown with its code as tag and the list is searched again.
 */
public class ShopClickListener implements View.OnClickListener {
    final GroceryHomePage home;

    public ShopClickListener(GroceryHomePage home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        ArrayList<LocationItem> types = new ArrayList<>();
        types.add(new LocationItem("1", "மளிகை", ""));
        types.add(new LocationItem("2", "காய்கறி", ""));
        types.add(new LocationItem("3", "பழம்", ""));
        new SimpleSearchDialogCompat<>(home, "கடை வகையை தேர்வு செய்க ", "கடை வகையை தேட", null, types,
                (dialog, item, position) -> {
                    home.shopSpinnerTxt.setText(item.getTitle());
                    home.shopSpinnerTxt.setTag(item.getId());
                    dialog.dismiss();
                    home.refreshList();
                }).show();
    }
}
