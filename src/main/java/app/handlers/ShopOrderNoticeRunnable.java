/*
 * Runnable tied to an order-loading task that only shows a centred "an error occurred, try again"
 * toast on the task's activity, leaving the activity open.
 */
package app.handlers;

import grocery_store.Shop_Order_Activity1;

import app.callbacks.CalendarUtils;

public class ShopOrderNoticeRunnable implements Runnable {

    public final Shop_Order_Activity1.LoadOrderTask owner;

    public ShopOrderNoticeRunnable(Shop_Order_Activity1.LoadOrderTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(owner.activity, "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்");
    }

}
