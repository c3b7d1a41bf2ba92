package e;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopSingleView;

/** The shop's first photo: the slider opens on it. */
public class ImageClickListener implements View.OnClickListener {
    final GroceryShopSingleView activity;

    public ImageClickListener(GroceryShopSingleView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openImageSlider(0);
    }
}
