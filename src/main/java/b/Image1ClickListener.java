package b;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopOrder2;

/** The photo order's first photo slot: its picture is picked and cropped. */
public final class Image1ClickListener implements View.OnClickListener {
    public final GroceryShopOrder2 activity;

    public Image1ClickListener(GroceryShopOrder2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.imageNumber = 1;
        activity.openCropImage();
    }
}
