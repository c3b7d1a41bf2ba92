/*
 * Runs on the given looper after a background fetch and fills an order screen with the order being
 * edited. The constructor used decides the path. With the photo order set, it reads the two slot
 * files from disk. Otherwise it parses the JSON text in message.obj into the shared static lists
 * of GroceryShopOrder1, then refreshes the vegetable and fruit adapters. It attaches a fresh
 * adapter for other products only when there are any. Both paths first close the shared loading
 * dialog if it is showing.
 */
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
import brinoria.grocery.stores.library.activity.GroceryShopOrder2;

/**
 * (For the photo order: its photos, fetched into the slot files, are shown.)
 * The order being edited as it came back: every element but the last is an ordered item (type 2
 * vegetables, type 3 fruit, with its quantity); the last carries the other products and their
 * quantities joined by "<@#@>". With nothing in it, a toast says so.
 */
public class OrderEditHandler extends Handler {
    final GroceryShopOrder1 activity;
    final GroceryShopOrder2 photoOrder;

    public OrderEditHandler(GroceryShopOrder1 activity, Looper looper) {
        super(looper);
        this.activity = activity;
        this.photoOrder = null;
    }

    /** The photo order being edited: the photos fetched into the slot files are shown. */
    public OrderEditHandler(GroceryShopOrder2 photoOrder, Looper looper) {
        super(looper);
        this.activity = null;
        this.photoOrder = photoOrder;
    }

    @Override
    public void handleMessage(Message message) {
        if (GroceryHomePage.loadingDialog.isShowing()) {
            GroceryHomePage.loadingDialog.dismiss();
        }
        // Photo path: the message body is ignored, because the slot files written by the fetch are
        // the data. A slot whose file is missing or does not decode gives null and is left as it
        // was.
        if (photoOrder != null) {
            for (int slot = 1; slot <= 2; slot++) {
                android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(
                        new java.io.File(photoOrder.getFilesDir().getPath(), "Brinoria/Grocery Stores/user_buyer_image_" + slot + ".jpg").getPath());
                if (bitmap != null) {
                    (slot == 1 ? photoOrder.getImg1() : photoOrder.getImg2()).setImageBitmap(bitmap);
                    (slot == 1 ? photoOrder.getImg1R() : photoOrder.getImg2R()).setVisibility(android.view.View.VISIBLE);
                    if (slot == 1) {
                        // Slot 1's encoded data goes to the first image field and slot 2's to the
                        // second, matching the views picked by the same slot test above.
                        photoOrder.setFirstImageData(photoOrder.encodeImage(bitmap));
                    } else {
                        photoOrder.setSecondImageData(photoOrder.encodeImage(bitmap));
                    }
                }
            }
            return;
        }
        try {
            // Concatenating with an empty string turns a null obj into the text "null". JSONArray
            // rejects that, so it lands in the catch like any other parse failure.
            JSONArray array = new JSONArray("" + message.obj);
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                // The last element is not an item row. It holds other_items and other_qtys, two
                // strings split on the same separator, so names[j] pairs with quantities[j]. For
                // example, "rice<@#@>oil" with "1kg<@#@>2L" adds rice with 1kg and oil with 2L.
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
                    // Type 2 goes to the pending (vegetable) lists and type 3 to the fruit lists;
                    // rows of any other type are skipped. Each item and its quantity are appended
                    // together, so each pair of lists stays aligned by index.
                    boolean vegetable = row.getString("type_id").equals("2");
                    (vegetable ? GroceryShopOrder1.Companion.getPendingItems() : GroceryShopOrder1.Companion.getFruitItems()).add(item);
                    (vegetable ? GroceryShopOrder1.Companion.getPendingDetails() : GroceryShopOrder1.Companion.getFruitDetails()).add(row.getString("order_item_qtys"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This check reads the shared lists after parsing. A failed parse that leaves all three
        // empty also ends here, with the toast and no adapter refresh.
        if (GroceryShopOrder1.Companion.getPendingItems().isEmpty() && GroceryShopOrder1.Companion.getFruitItems().isEmpty() && GroceryShopOrder1.Companion.getOtherItems().isEmpty()) {
            AppUtils.showToast(activity, "Order விவரங்கள் ஏதும் இல்லை");
            return;
        }
        activity.getVegetableAdapter().notifyDataSetChanged();
        activity.getFruitAdapter().notifyDataSetChanged();
        if (!GroceryShopOrder1.Companion.getOtherItems().isEmpty()) {
            // Expansion is set before the new adapter is attached. With no other products, the
            // other list is left untouched.
            activity.otherRecycle.setExpanded(true);
            activity.otherRecycle.setAdapter(activity.new OtherProductAdapter());
        }
    }
}
