/*
 * Runs in the background for the list order being edited. It builds the editdata request with the
 * order id read from a new PreferenceStore, posts it, and sends the reply text to the handler,
 * which parses it on its own looper.
 */
package sm;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/** Asks for the items of the order being edited (editdata with its id) and hands the reply to the edit handler. */
public class ShopListFetchThread extends Thread {
    final GroceryShopOrder1 activity;
    final Handler handler;

    public ShopListFetchThread(GroceryShopOrder1 activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The reply starts empty, so a failed request still sends a message. Parsing an empty
        // string then fails inside the handler's catch, and with the shared lists empty it shows
        // its no-details toast.
        String reply = "";
        try {
            JSONObject js = new JSONObject().put("action", "editdata").put("orderid", new PreferenceStore().getString(activity, "user_order_id"));
            reply = "" + new JsonHttpClient().postJson(CalendarUtils.groceryDataUrl, js);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message message = Message.obtain();
        message.obj = reply;
        handler.sendMessage(message);
    }
}
