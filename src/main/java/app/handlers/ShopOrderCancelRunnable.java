/*
 * Runnable tied to an order task that shows a centred "an error occurred, try again" toast on the
 * task's activity and then finishes that activity.
 */
package app.handlers;

import grocery_store.Shop_Order_Activity;

import app.callbacks.CalendarUtils;

public class ShopOrderCancelRunnable implements Runnable {

    public final Shop_Order_Activity.BuyerregisterTask owner;

    public ShopOrderCancelRunnable(Shop_Order_Activity.BuyerregisterTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        CalendarUtils.showCenteredToast(owner.activity, "தவறு ஏற்பட்டுள்ளது, மீண்டும் முயற்சிக்கவும்");

        owner.activity.finish();

    }
}
