/*
 * Runs once the shop details reply is in. It closes the shared loading dialog, parses the reply as
 * a JSON array whose first object is the shop, and copies every field of that object into the
 * preference store under the field's own name. It then fills the screen's text views and picks
 * between the plan card and the pay-now card. It sets views, so it must run on the main thread.
 */
package k3;

import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

import app.callbacks.PreferenceStore;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryHomePage;
import brinoria.grocery.stores.library.activity.GroceryShopSingleView;

/**
 * The owner's own shop details (get_seller_details) as they came back: every field is stored under
 * its own name, the details and the plan (name, dates, amount; pay-now while unpaid) are shown.
 */
public class ShopDetailsHandler implements Runnable {
    final Message message;
    final GroceryShopSingleView activity;

    public ShopDetailsHandler(Message message, GroceryShopSingleView activity) {
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is closed before parsing, so it also goes away on a failed or unsuccessful
        // reply.
        if (GroceryHomePage.loadingDialog.isShowing()) {
            GroceryHomePage.loadingDialog.dismiss();
        }
        try {
            // A null obj becomes the text "null", which is not a JSON array, so that case ends in
            // the toast.
            JSONObject shop = new JSONArray("" + message.obj).getJSONObject(0);
            // A reply without status success is dropped with no message and nothing stored.
            if (!shop.optString("status").equals("success")) {
                return;
            }
            PreferenceStore prefs = new PreferenceStore();
            for (Iterator<String> keys = shop.keys(); keys.hasNext(); ) {
                String key = keys.next();
                prefs.putString(activity, key, shop.getString(key));
            }
            activity.getView_owner_name_txt().setText(shop.optString("owner_name"));
            activity.getView_shop_address_txt().setText(shop.optString("address"));
            activity.getView_shop_taluk_txt().setText(shop.optString("cityname"));
            activity.getView_shop_district_txt().setText(shop.optString("districtname"));
            activity.getView_shop_num_txt().setText(shop.optString("shop_mobile"));
            activity.getView_owner_num_txt().setText(shop.optString("owner_mobile"));
            activity.getView_shop_pin_txt().setText(shop.optString("pincode"));
            activity.getPlan_name_txt().setText(shop.optString("plan_name"));
            activity.getSt_date_txt().setText(AppUtils.formatDate(shop.optString("start_date")));
            activity.getEd_date_txt().setText(AppUtils.formatDate(shop.optString("end_date")));
            activity.getAmt_txt().setText(shop.optString("amount"));
            // Any paystatus other than paid, in any letter case and including a missing one, shows
            // the pay-now card and hides the plan card.
            boolean paid = shop.optString("paystatus").equalsIgnoreCase("paid");
            activity.getPlan_card().setVisibility(paid ? View.VISIBLE : View.GONE);
            activity.getPay_now_crd().setVisibility(paid ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            // Fields stored before the failure stay stored.
            AppUtils.showToast(activity, "Something went wrong. Please try after some time");
        }
    }
}
