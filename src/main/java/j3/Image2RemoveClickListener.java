package j3;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopOrder2;

/** The second photo's remove mark: asks whether to remove the photo. */
public final class Image2RemoveClickListener implements View.OnClickListener {
    public final GroceryShopOrder2 activity;

    public Image2RemoveClickListener(GroceryShopOrder2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showRemoveImageDialog(2);
    }
}
