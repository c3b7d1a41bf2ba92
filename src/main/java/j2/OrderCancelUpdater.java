package j2;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import brinoria.grocery.stores.library.activity.GroceryHomePage;
import brinoria.grocery.stores.library.activity.GroceryOrderView;
import brinoria.grocery.stores.library.activity.GroceryShopOrder1;
import wm.MaligaiModel;

/**
 * Two runs on the UI thread. The shop types and their items (getshoptype) as they came back: kept,
 * then the picker of the chosen type opens. Or the order page's cancel: asks whether to cancel the
 * order.
 */
public class OrderCancelUpdater implements Runnable {
    Message message;
    GroceryShopOrder1 activity;
    GroceryOrderView orderView;
    String orderId;

    public OrderCancelUpdater(Message message, GroceryShopOrder1 activity) {
        this.message = message;
        this.activity = activity;
    }

    public OrderCancelUpdater(GroceryOrderView orderView, String orderId) {
        this.orderView = orderView;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        if (orderView != null) {
            orderView.showConfirmDialog(2, 0, orderId);
            return;
        }
        if (GroceryHomePage.loadingDialog.isShowing()) {
            GroceryHomePage.loadingDialog.dismiss();
        }
        try {
            activity.getShopTypeList().clear();
            JSONArray array = new JSONArray("" + message.obj);
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                activity.getShopTypeList().add(new MaligaiModel(row.getString("typeid"), row.getString("typename"), row.getString("city")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.showShopListDialog();
    }
}
