/*
 * Runs on the given looper with the reply of the photo order upload in message.obj. It closes the
 * shared loading dialog, then reads the first element of the JSON array. Only status "success"
 * counts: it picks the toast text, resets the edit flags, stores the new orderid and order_link,
 * finishes the screen and starts the order view. Any other status, a parse failure or a missing
 * key falls through to the generic error toast.
 */
package sm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callbacks.PreferenceStore;
import b.IntentHelper;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryHomePage;
import brinoria.grocery.stores.library.activity.GroceryOrderView;
import brinoria.grocery.stores.library.activity.GroceryShopOrder2;

/** A sent photo order: its id and page are kept, the screen closes and the order's page opens. */
public final class WorkerHandler extends Handler {
    public final GroceryShopOrder2 activity;

    public WorkerHandler(GroceryShopOrder2 activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (GroceryHomePage.loadingDialog.isShowing()) {
            GroceryHomePage.loadingDialog.dismiss();
        }
        PreferenceStore prefs = activity.prefs;
        try {
            JSONObject row = new JSONArray("" + message.obj).getJSONObject(0);
            if (row.getString("status").equals("success")) {
                // order_edit is read before it is reset to no below. An edited order therefore
                // gets the update text, and a new one gets the saved text.
                AppUtils.showToast(activity, prefs.getString(activity, "order_edit").equals("yes") ? "உங்கள் Order புதுப்பிக்கப்பட்டது" : "உங்கள் Order வெற்றிகரமாகச் சேமிக்கப்பட்டது");
                prefs.putString(activity, "order_edit_mode", "");
                prefs.putString(activity, "orderid", row.getString("orderid"));
                prefs.putString(activity, "order_link", row.getString("order_link"));
                prefs.putString(activity, "order_edit", "no");
                prefs.putString(activity, "visible_type", "gone");
                prefs.putString(activity, "finish_type", "finish");
                activity.finish();
                IntentHelper.start(activity, GroceryOrderView.class);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showToast(activity, "Something went wrong. Please try after some time");
    }
}
