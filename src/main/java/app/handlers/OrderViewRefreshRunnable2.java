/*
 * Calls showConfirmDialog on the UpdateOrder activity with status_val parsed as an int, then 1 and
 * an empty string.
 */
package app.handlers;

import grocery_store.Order_View_Activity;

public class OrderViewRefreshRunnable2 implements Runnable {
    public final Order_View_Activity.UpdateOrder host;

    public OrderViewRefreshRunnable2(Order_View_Activity.UpdateOrder host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.showConfirmDialog(Integer.parseInt(host.activity.status_val), 1, "");
    }
}
