package app.handlers;

import grocery_store.Order_View_Activity;

import app.callbacks.CalendarUtils;

/**
 * Shows the fixed error toast for UpdateOrder. Unlike the buyer screens, the order view stays
 * open.
 */
public class OrderViewErrorRunnable implements Runnable {
    public final Order_View_Activity.UpdateOrder host;

    public OrderViewErrorRunnable(Order_View_Activity.UpdateOrder host) {
        this.host = host;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(host.activity, "தவறு ஏற்பட்டுள்ளது, மீண்டும் முயற்சிக்கவும்");
    }
}
