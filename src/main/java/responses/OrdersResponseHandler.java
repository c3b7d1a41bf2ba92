/*
 * Runs with the reply held in a Message, rebuilds the activity's order list from it, and refreshes
 * the adapter. The reply is read as a JSON array of objects, and each object becomes a map of its
 * fields as strings.
 */
package responses;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryCommonOrderlist;
import brinoria.grocery.stores.library.activity.GroceryHomePage;

/** The orders of the chosen status as they came back: the list shows them, or says there are none. */
public class OrdersResponseHandler implements Runnable {
    final Message message;
    final GroceryCommonOrderlist activity;

    public OrdersResponseHandler(Message message, GroceryCommonOrderlist activity) {
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The shared loading dialog on GroceryHomePage closes first, so it goes even when the
        // reply can't be read.
        if (GroceryHomePage.loadingDialog.isShowing()) {
            GroceryHomePage.loadingDialog.dismiss();
        }
        activity.getOrders().clear();
        try {
            // String concatenation turns any obj into text, null included; text that isn't a JSON
            // array throws and leaves the list cleared.
            JSONArray array = new JSONArray("" + message.obj);
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                // Rows before a "No Data" status are kept; that row and everything after it are
                // dropped.
                if (row.optString("status").equalsIgnoreCase("No Data")) {
                    break;
                }
                HashMap<String, Object> order = new HashMap<>();
                for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    order.put(key, row.getString(key));
                }
                activity.getOrders().add(order);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.getOrderAdapter().notifyDataSetChanged();
        // An empty list gets a toast built from the spinner's chosen status text. That happens for
        // no rows, a leading No Data row, or an unreadable reply.
        if (activity.getOrders().isEmpty()) {
            AppUtils.showToast(activity, activity.orderSpinnerText.getText() + " பகுதியில் விவரங்கள் ஏதும் இல்லை");
        }
    }
}
