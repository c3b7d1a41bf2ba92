package j2;

import brinoria.grocery.stores.library.activity.GroceryOrderView;

/** The order page's status button (1 confirm, 2 cancel): asks whether to set it. */
public class OrderStatusUpdater implements Runnable {
    final GroceryOrderView activity;
    final String status;
    final String orderId;

    public OrderStatusUpdater(GroceryOrderView activity, String status, String orderId) {
        this.activity = activity;
        this.status = status;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        activity.showConfirmDialog(Integer.parseInt(status), 0, orderId);
    }
}
