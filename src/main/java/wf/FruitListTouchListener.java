package wf;

import android.view.MotionEvent;
import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/** A touch on the fruit list marks fruit as the section in use; the touch goes on to the list. */
public class FruitListTouchListener implements View.OnTouchListener {
    final GroceryShopOrder1 activity;

    public FruitListTouchListener(GroceryShopOrder1 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.setShopTypeId(3);
        return false;
    }
}
