/*
 * Handles the order dialog's button in two modes set by asked. In mode 0 it posts the new status
 * for orderId on a background thread, then on the main thread shows the dialog again in mode 1 if
 * the reply signals success. In mode 1 a tap only reloads the order page.
 */
package sm;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryHomePage;
import brinoria.grocery.stores.library.activity.GroceryOrderView;

/**
 * The order page's dialog button. Asked (0): the order's new status (1 confirmed, 2 cancelled) goes
 * to the server (order_confirm_add) and, once taken, the dialog says so. Told (1): the page loads
 * again with the new status.
 */
public class ConfirmClickListener implements View.OnClickListener {
    final GroceryOrderView activity;
    final Dialog dialog;
    final int asked;
    final int status;
    final String orderId;

    public ConfirmClickListener(GroceryOrderView activity, Dialog dialog, int asked, int status, String orderId) {
        this.activity = activity;
        this.dialog = dialog;
        this.asked = asked;
        this.status = status;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes in every path, the offline one included.
        dialog.dismiss();
        if (asked != 0) {
            activity.orderWebView.reload();
            return;
        }
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        GroceryHomePage.showLoadingDialog(activity, "காத்திருக்கவும்...", false).show();
        Handler main = new Handler(Looper.getMainLooper());
        // The network call runs off the main thread; the result comes back through a Handler on
        // the main looper, where the dialogs and toasts are touched.
        new Thread(() -> {
            String reply = "";
            try {
                reply = "" + new JsonHttpClient().post(CalendarUtils.groceryDataUrl,
                        new JSONObject().put("action", "order_confirm_add").put("orderid", orderId).put("value", "" + status));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed post leaves the reply empty, and "" + turns a null reply into "null";
            // neither contains the success text.
            String answer = reply;
            main.post(() -> {
                if (GroceryHomePage.loadingDialog.isShowing()) {
                    GroceryHomePage.loadingDialog.dismiss();
                }
                if (answer.contains("sucess")) {
                    // Mode 1 here builds the follow-up dialog whose button reloads the page.
                    activity.showConfirmDialog(status, 1, orderId);
                } else {
                    AppUtils.showToast(activity, "Something went wrong. Please try after some time");
                }
            });
        }).start();
    }
}
