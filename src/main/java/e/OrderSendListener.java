/*
 * Handles two clicks of the grocery order screen, and which one is chosen by the constructor used:
 * a non-null adapter means a row tick, otherwise the confirm dialog. For confirm type 1 it checks
 * the network and marks the flow as a buyer. It then either sends an unregistered buyer to number
 * registration, or builds a bregister JSON order from preferences and the companion's static item
 * lists. The order is posted on a background thread while a loading dialog shows, and sent handles
 * the reply back on the main looper.
 */
package e;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.handlers.ShopItem;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryHomePage;
import brinoria.grocery.stores.library.activity.GroceryNumberReg;
import brinoria.grocery.stores.library.activity.GroceryShopOrder1;
import brinoria.grocery.stores.library.activity.GroceryOrderView;

/**
 * Two clicks of the order screen. The confirm dialog's yes (type 1 sends the order: a registered
 * buyer's goes to the shop as bregister, anyone else registers as a buyer first on the number
 * screen; any other type leaves the screen). And an other-product row's tick, which shows the row
 * as typed.
 */
public class OrderSendListener implements View.OnClickListener {
    /**
     * type and dialog are set only by the dialog constructor and adapter only by the row
     * constructor; onClick tells the two apart by testing adapter for null.
     */
    int type;
    GroceryShopOrder1 activity;
    Dialog dialog;
    GroceryShopOrder1.OtherProductAdapter adapter;

    public OrderSendListener(int type, GroceryShopOrder1 activity, Dialog dialog) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    public OrderSendListener(GroceryShopOrder1.OtherProductAdapter adapter, GroceryShopOrder1 activity, int position) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        // The dialog is dismissed before any branch, so it closes even when the send stops for
        // lack of network.
        dialog.dismiss();
        if (type != 1) {
            activity.finish();
            return;
        }
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        PreferenceStore prefs = new PreferenceStore();
        prefs.putString(activity, "register_type", "buyer");
        // Any stored value other than exactly "Registration complete" counts as unregistered; the
        // order is then not built, and register_type is already set to buyer for the number
        // screen.
        if (!prefs.getString(activity, "buyer_reg_comp_status").equals("Registration complete")) {
            b.IntentHelper.start(activity, GroceryNumberReg.class);
            return;
        }
        JSONObject order = new JSONObject();
        try {
            order.put("action", "bregister");
            order.put("buyerid", prefs.getString(activity, "buyer_reg_userid"));
            order.put("userid", prefs.getString(activity, "send_userid"));
            // Each buyer detail is read from a buyer_-prefixed key, e.g. buyer_pincode for the
            // pincode field; these are keys SubmitClickListener writes.
            for (String field : new String[]{"name", "address", "pincode", "city", "district", "mobile", "delivery_time"}) {
                order.put(field, prefs.getString(activity, "buyer_" + field));
            }
            if (prefs.getString(activity, "order_edit_mode").equals("edit_buyer")) {
                order.put("orderid", prefs.getString(activity, "user_order_id"));
            }
            // Pending and fruit items are concatenated in the same order as their quantity lists,
            // so index i pairs an item with its quantity: 2 pending plus 1 fruit give keys [0] to
            // [2], the fruit at [2].
            List<ShopItem> items = new ArrayList<>(GroceryShopOrder1.Companion.getPendingItems());
            items.addAll(GroceryShopOrder1.Companion.getFruitItems());
            List<String> quantities = new ArrayList<>(GroceryShopOrder1.Companion.getPendingDetails());
            quantities.addAll(GroceryShopOrder1.Companion.getFruitDetails());
            for (int i = 0; i < items.size(); i++) {
                order.put("order_item_ids[" + i + "]", items.get(i).id);
                order.put("order_item_qtys[" + i + "]", quantities.get(i));
            }
            // Other products go as two strings joined with <@#@>, names and quantities in matching
            // positions; an empty list gives an empty string.
            order.put("other_items", String.join("<@#@>", GroceryShopOrder1.Companion.getOtherItems()));
            order.put("other_qtys", String.join("<@#@>", GroceryShopOrder1.Companion.getOtherDetails()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        GroceryHomePage.showLoadingDialog(activity, "காத்திருக்கவும்...", false).show();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String reply = new JsonHttpClient().postJson(CalendarUtils.groceryDataUrl, order);
            main.post(() -> sent(prefs, reply));
        }).start();
    }

    /** A saved order: its id and page are kept, the screen closes and the order's page opens. */
    void sent(PreferenceStore prefs, String reply) {
        if (GroceryHomePage.loadingDialog.isShowing()) {
            GroceryHomePage.loadingDialog.dismiss();
        }
        try {
            // The reply must be a JSON array whose first object has status success; a null reply
            // becomes the text "null", which fails to parse and ends at the error toast.
            JSONObject row = new JSONArray("" + reply).getJSONObject(0);
            if (row.getString("status").equals("success")) {
                AppUtils.showToast(activity, prefs.getString(activity, "order_edit").equals("yes") ? "உங்கள் Order புதுப்பிக்கப்பட்டது" : "உங்கள் Order வெற்றிகரமாகச் சேமிக்கப்பட்டது");
                prefs.putString(activity, "orderid", row.getString("orderid"));
                prefs.putString(activity, "order_link", row.getString("order_link"));
                // Resetting order_edit to no makes the next save show the new-order toast rather
                // than the updated one.
                prefs.putString(activity, "order_edit", "no");
                prefs.putString(activity, "visible_type", "gone");
                prefs.putString(activity, "finish_type", "finish");
                activity.finish();
                b.IntentHelper.start(activity, GroceryOrderView.class);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showToast(activity, "Something went wrong. Please try after some time");
    }
}
