/*
 * Runs on a worker thread. It marks the payment screen as loading, then sends a payment_history
 * request with the stored seller id and the screen's current offset as the limit. The raw response
 * goes to the handler in a Message and is handled on the handler's thread.
 */
package payment;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import brinoria.grocery.stores.library.activity.GroceryPaymentHistory;

/** Asks for the next page of the seller's payments, from the current offset. */
public class PaymentFetchThread extends Thread {
    final GroceryPaymentHistory activity;
    final Handler handler;

    public PaymentFetchThread(GroceryPaymentHistory activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The flag is set before the blocking call, so it is already raised while the request
        // runs.
        activity.setLoading(1);
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "payment_history");
        map.put("sellerid", new PreferenceStore().getString(activity, "shop_reg_userid"));
        map.put("limit", "" + activity.getOffset());
        ArrayList<HashMap<String, String>> params = new ArrayList<>();
        params.add(map);
        Message message = Message.obtain();
        // makeServiceCall blocks this thread, and its result is passed unchanged in message.obj.
        message.obj = new JsonHttpClient().makeServiceCall(CalendarUtils.groceryDataUrl, params);
        handler.sendMessage(message);
    }
}
