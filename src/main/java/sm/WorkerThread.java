package sm;

import android.os.Handler;
import android.os.Message;

import brinoria.grocery.stores.library.activity.GroceryShopOrder2;

/** Sends the photo order off the main thread and hands the reply to the handler. */
public final class WorkerThread extends Thread {
    public final GroceryShopOrder2 activity;
    public final Handler handler;

    public WorkerThread(GroceryShopOrder2 activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.obj = activity.uploadHelper.sendOrder();
        handler.sendMessage(message);
    }
}
