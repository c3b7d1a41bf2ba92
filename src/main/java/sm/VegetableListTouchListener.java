package sm;

import android.view.MotionEvent;
import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/** A touch on the vegetable list marks vegetables as the section in use; the touch goes on to the list. */
public class VegetableListTouchListener implements View.OnTouchListener {
    final GroceryShopOrder1 activity;

    public VegetableListTouchListener(GroceryShopOrder1 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.setShopTypeId(2);
        return false;
    }
}
