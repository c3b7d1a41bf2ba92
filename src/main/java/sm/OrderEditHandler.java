package sm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import app.handlers.ShopItem;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryHomePage;
import brinoria.grocery.stores.library.activity.GroceryShopOrder1;

/**
 * The order being edited as it came back: every element but the last is an ordered item (type 2
 * vegetables, type 3 fruit, with its quantity); the last carries the other products and their
 * quantities joined by "<@#@>". With nothing in it, a toast says so.
 */
public class OrderEditHandler extends Handler {
    final GroceryShopOrder1 activity;

    public OrderEditHandler(GroceryShopOrder1 activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (GroceryHomePage.loadingDialog.isShowing()) {
            GroceryHomePage.loadingDialog.dismiss();
        }
        try {
            JSONArray array = new JSONArray("" + message.obj);
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                if (i == array.length() - 1) {
                    if (!row.getString("other_items").isEmpty()) {
                        String[] names = row.getString("other_items").split("<@#@>");
                        String[] quantities = row.getString("other_qtys").split("<@#@>");
                        for (int j = 0; j < names.length; j++) {
                            GroceryShopOrder1.Companion.getOtherItems().add(names[j]);
                            GroceryShopOrder1.Companion.getOtherDetails().add(quantities[j]);
                        }
                    }
                } else if (row.getString("type_id").equals("2") || row.getString("type_id").equals("3")) {
                    ShopItem item = new ShopItem(row.getString("order_item_ids"), row.getString("type_id"), row.getString("item_eng"), row.getString("item_tam"), row.getString("item_tng"));
                    boolean vegetable = row.getString("type_id").equals("2");
                    (vegetable ? GroceryShopOrder1.Companion.getPendingItems() : GroceryShopOrder1.Companion.getFruitItems()).add(item);
                    (vegetable ? GroceryShopOrder1.Companion.getPendingDetails() : GroceryShopOrder1.Companion.getFruitDetails()).add(row.getString("order_item_qtys"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (GroceryShopOrder1.Companion.getPendingItems().isEmpty() && GroceryShopOrder1.Companion.getFruitItems().isEmpty() && GroceryShopOrder1.Companion.getOtherItems().isEmpty()) {
            AppUtils.showToast(activity, "Order விவரங்கள் ஏதும் இல்லை");
            return;
        }
        activity.getVegetableAdapter().notifyDataSetChanged();
        activity.getFruitAdapter().notifyDataSetChanged();
        if (!GroceryShopOrder1.Companion.getOtherItems().isEmpty()) {
            activity.otherRecycle.setExpanded(true);
            activity.otherRecycle.setAdapter(activity.new OtherProductAdapter());
        }
    }
}
