package e;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopOrder2;

/** The first photo's remove mark: asks whether to remove the photo. */
public final class Image1RemoveClickListener implements View.OnClickListener {
    public final GroceryShopOrder2 activity;

    public Image1RemoveClickListener(GroceryShopOrder2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showRemoveImageDialog(1);
    }
}
