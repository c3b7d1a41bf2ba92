/*
 * Shows a fixed error message as a centered toast on the UpdateOrder task's activity and leaves
 * that activity open.
 */
package app.handlers;

import grocery_store.Order_View_Activity;

import app.callbacks.CalendarUtils;

public class OrderViewErrorRunnable2 implements Runnable {
    public final Order_View_Activity.UpdateOrder host;

    public OrderViewErrorRunnable2(Order_View_Activity.UpdateOrder host) {
        this.host = host;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(host.activity, "தவறு ஏற்பட்டுள்ளது, மீண்டும் முயற்சிக்கவும்");
    }
}
