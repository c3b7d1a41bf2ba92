/*
 * Builds a get_spinner_status request carrying buyerid or sellerid, chosen by the stored
 * order_view_type. It posts the request to the grocery data address on this thread and always
 * hands the reply text to the handler as message.obj.
 */
package tabs;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import brinoria.grocery.stores.library.activity.GroceryCommonTab;

/** Asks for the order statuses of the buyer or the shop (get_spinner_status) and hands the reply to the tab handler. */
public class TabStatusThread extends Thread {
    final GroceryCommonTab activity;
    final Handler handler;

    public TabStatusThread(GroceryCommonTab activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        PreferenceStore prefs = new PreferenceStore();
        // Any error leaves the reply empty. The message is still sent, so the handler closes the
        // loading dialog and, since "" does not parse as an array, shows the empty layout.
        String reply = "";
        try {
            JSONObject js = new JSONObject().put("action", "get_spinner_status");
            if (prefs.getString(activity, "order_view_type").equals("buyer")) {
                js.put("buyerid", prefs.getString(activity, "buyer_reg_userid"));
            } else {
                js.put("sellerid", prefs.getString(activity, "shop_reg_userid"));
            }
            reply = "" + new JsonHttpClient().postJson(CalendarUtils.groceryDataUrl, js);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message message = Message.obtain();
        message.obj = reply;
        handler.sendMessage(message);
    }
}
