/*
 * Validates the buyer form, then submits it with the pending order on a background thread and
 * handles the reply on the main looper. The field values are gathered once into key/value pairs
 * that feed the JSON order, the buyer_ preferences, or both. A normal order posts bregister JSON
 * to the grocery data URL. A photo order (shopp_listt_typee is photo) instead stores the buyer
 * fields first and calls the upload helper's sendOrder. A success reply marks the buyer
 * registered, saves orderid and order_link, and opens the order view.
 */
package e;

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
import brinoria.grocery.stores.library.activity.GroceryShopBuyerReg;
import brinoria.grocery.stores.library.activity.GroceryShopOrder1;
import brinoria.grocery.stores.library.activity.GroceryOrderView;

/**
 * The buyer form's submit: every field is needed (the first one missing is named; the pincode has
 * 6 digits); then the buyer's details go with the order being made (bregister; a photo order as
 * its photo upload) and, once saved,
 * the buyer counts as registered, the details are kept for the next orders and the order's page
 * opens.
 */
public class SubmitClickListener implements View.OnClickListener {
    final GroceryShopBuyerReg activity;

    public SubmitClickListener(GroceryShopBuyerReg activity) {
        this.activity = activity;
    }

    /**
     * Trimmed text, so a field of only spaces counts as empty and the pincode length ignores
     * surrounding spaces.
     */
    static String text(android.widget.TextView view) {
        return view.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        // The chained conditional stops at the first failing check in form order, so only one
        // message shows; an empty name with a bad pincode reports the name. The pincode test is on
        // length only: any 6 characters pass.
        String missing = text(activity.getNameEdit()).isEmpty() ? "உங்களின் பெயரை உள்ளீடு செய்யவும்"
                : text(activity.getAddressEdit()).isEmpty() ? "முகவரியை உள்ளீடு செய்யவும்"
                : text(activity.getPincodeEdit()).isEmpty() ? "பின்கோடு எண்ணை உள்ளீடு செய்யவும்"
                : text(activity.getPincodeEdit()).length() != 6 ? "சரியான Pincode எண்ணை உள்ளீடு செய்யவும்"
                : text(activity.getDistrictEdit()).isEmpty() ? "மாவட்டத்தை தேர்வு செய்யவும்"
                : text(activity.getTalukEdit()).isEmpty() ? "நகரத்தை தேர்வு செய்யவும்"
                : text(activity.getPhoneEdit()).isEmpty() ? "அலைபேசி எண்ணை உள்ளீடு செய்யவும்"
                : text(activity.getDeliveryTimeEdit()).isEmpty() ? "Delievery நேரத்தை உள்ளீடு செய்யவும்" : null;
        if (missing != null) {
            AppUtils.showToast(activity, missing);
            return;
        }
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        PreferenceStore prefs = activity.prefs;
        // city and district send the views' tags, while cityname and districtname send the visible
        // text; the "" + turns a missing tag into the string "null".
        String[][] fields = {{"name", text(activity.getNameEdit())}, {"address", text(activity.getAddressEdit())},
                {"pincode", text(activity.getPincodeEdit())}, {"city", "" + activity.getTalukEdit().getTag()},
                {"cityname", text(activity.getTalukEdit())}, {"district", "" + activity.getDistrictEdit().getTag()},
                {"districtname", text(activity.getDistrictEdit())}, {"mobile", text(activity.getPhoneEdit())},
                {"delivery_time", text(activity.getDeliveryTimeEdit())}};
        JSONObject order = new JSONObject();
        try {
            order.put("action", "bregister");
            order.put("buyerid", prefs.getString(activity, "buyer_reg_userid"));
            order.put("userid", prefs.getString(activity, "send_userid"));
            for (String[] field : fields) {
                order.put(field[0], field[1]);
            }
            if (prefs.getString(activity, "order_edit_mode").equals("edit_buyer")) {
                order.put("orderid", prefs.getString(activity, "user_order_id"));
            }
            // Items and quantities are paired by index over the pending then fruit lists, the same
            // layout the order screen's send uses.
            List<ShopItem> items = new ArrayList<>(GroceryShopOrder1.Companion.getPendingItems());
            items.addAll(GroceryShopOrder1.Companion.getFruitItems());
            List<String> quantities = new ArrayList<>(GroceryShopOrder1.Companion.getPendingDetails());
            quantities.addAll(GroceryShopOrder1.Companion.getFruitDetails());
            for (int i = 0; i < items.size(); i++) {
                order.put("order_item_ids[" + i + "]", items.get(i).id);
                order.put("order_item_qtys[" + i + "]", quantities.get(i));
            }
            order.put("other_items", String.join("<@#@>", GroceryShopOrder1.Companion.getOtherItems()));
            order.put("other_qtys", String.join("<@#@>", GroceryShopOrder1.Companion.getOtherDetails()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // a photo order goes as the photo upload, which sends the buyer's details kept here
        boolean photo = prefs.getString(activity, "shopp_listt_typee").equals("photo");
        // For any other order the loop runs over an empty array, so nothing is stored until a
        // success reply.
        for (String[] field : photo ? fields : new String[0][]) {
            prefs.putString(activity, "buyer_" + field[0], field[1]);
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Only one of the two sends runs, and the JSON order built above is used only on the
            // non-photo path.
            String reply = photo ? new cn.UploadHelper(activity).sendOrder() : new JsonHttpClient().postJson(CalendarUtils.groceryDataUrl, order);
            main.post(() -> saved(prefs, fields, reply));
        }).start();
    }

    void saved(PreferenceStore prefs, String[][] fields, String reply) {
        try {
            // A null reply becomes the text null, which JSONArray rejects, so it ends at the error
            // toast like any non-success status.
            JSONObject row = new JSONArray("" + reply).getJSONObject(0);
            if (row.getString("status").equals("success")) {
                prefs.putString(activity, "buyer_reg_comp_status", "Registration complete");
                prefs.putString(activity, "buyer_type", "exist_buyer");
                prefs.putString(activity, "orderid", row.getString("orderid"));
                prefs.putString(activity, "order_link", row.getString("order_link"));
                // Storing the fields on success keeps the buyer_ preferences matching the accepted
                // submission; the order screen's later sends read these keys.
                for (String[] field : fields) {
                    prefs.putString(activity, "buyer_" + field[0], field[1]);
                }
                // This toast reads the mode key, not the order_edit_mode key used when the order
                // was built.
                AppUtils.showToast(activity, prefs.getString(activity, "mode").equals("edit_buyer") ? "தங்களது விவரம் பதிவு புதுப்பிக்கப்பட்டது" : "உங்கள் Order வெற்றிகரமாகச் சேமிக்கப்பட்டது");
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
