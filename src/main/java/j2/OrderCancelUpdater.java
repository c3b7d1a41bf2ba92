package j2;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import brinoria.grocery.stores.library.activity.GroceryHomePage;
import brinoria.grocery.stores.library.activity.GroceryShopOrder1;
import wm.MaligaiModel;

/** The shop types and their items (getshoptype) as they came back: kept, then the picker of the chosen type opens. */
public class OrderCancelUpdater implements Runnable {
    final Message message;
    final GroceryShopOrder1 activity;

    public OrderCancelUpdater(Message message, GroceryShopOrder1 activity) {
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void run() {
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
