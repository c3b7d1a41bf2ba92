package e;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopOrder2;

/** The photo order's second photo slot: its picture is picked and cropped. */
public final class Image2ClickListener implements View.OnClickListener {
    public final GroceryShopOrder2 activity;

    public Image2ClickListener(GroceryShopOrder2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.imageNumber = 2;
        activity.openCropImage();
    }
}
