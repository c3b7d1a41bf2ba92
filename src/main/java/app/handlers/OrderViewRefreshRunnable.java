package app.handlers;

import grocery_store.Order_View_Activity;

/**
 * Reopens the confirm dialog for the current order status after UpdateOrder.
 */
public class OrderViewRefreshRunnable implements Runnable {
    public final Order_View_Activity.UpdateOrder host;

    public OrderViewRefreshRunnable(Order_View_Activity.UpdateOrder host) {
        this.host = host;
    }

    @Override
    public void run() {
        // status_val must hold a decimal integer, or parseInt throws NumberFormatException.
        host.activity.showConfirmDialog(Integer.parseInt(host.activity.status_val), 1, "");
    }
}
