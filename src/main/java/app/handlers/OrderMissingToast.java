package app.handlers;

import grocery_store.Shop_Order_Activity;

import app.callbacks.CalendarUtils;

/**
 * Shows a retry error toast on the order screen.
 */
public class OrderMissingToast implements Runnable {
    public final Shop_Order_Activity.EditorderTask outer;

    public OrderMissingToast(Shop_Order_Activity.EditorderTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Reads the activity from the owning EditorderTask when it runs, so that field must
        // already be set and still usable as the toast context.
        CalendarUtils.showCenteredToast(outer.activity,
                "\u0ba4\u0bb5\u0bb1\u0bc1 \u0b8f\u0bb1\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1, \u0bae\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd");
    }
}
