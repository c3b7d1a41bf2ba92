/*
 * On a tap, copies each listed field of the shop at the given position into preferences, storing a
 * null as an empty string, then clears "visible_type" and sets "finish_type". Type 1 then opens
 * GroceryShopSingleView, which reads those keys. Any other type builds a comma-joined list of the
 * shop's one or two images and opens GroceryImageSlider at the first image, or shows a toast when
 * neither image qualifies.
 */
package adapters;

import android.view.View;

import app.callbacks.PreferenceStore;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryHomePage;
import brinoria.grocery.stores.library.activity.GroceryShopSingleView;
import brinoria.grocery.stores.library.image_slider.GroceryImageSlider;
import models.ShopItem;

/**
 * A shop of the list tapped: its fields are stored under the names the shop page reads (customer
 * view); a tap on the photo (0) opens the photos in the slider, a tap on the row (1) the shop page.
 */
public class ShopItemClickListener implements View.OnClickListener {
    final GroceryHomePage.ShopAdapter adapter;
    final int position;
    final int type;

    public ShopItemClickListener(GroceryHomePage.ShopAdapter adapter, int position, int type) {
        this.adapter = adapter;
        this.position = position;
        this.type = type;
    }

    /**
     * Keeps null out of the stored values and out of the length checks below.
     */
    static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onClick(View view) {
        // The shop is looked up at click time, so the position must still be valid in the
        // adapter's list.
        ShopItem shop = adapter.getArrayListAdapter().get(position);
        android.content.Context context = adapter.getContext();
        PreferenceStore prefs = new PreferenceStore();
        String[][] fields = {{"send_userid", shop.getUserid()}, {"shop_name", shop.getShopName()}, {"owner_name", shop.getOwnerName()},
                {"address", shop.getAddress()}, {"pincode", shop.getPincode()}, {"cityname", shop.getCityname()},
                {"districtname", shop.getDistrictname()}, {"shop_mobile", shop.getShopMobile()}, {"owner_mobile", shop.getOwnerMobile()},
                {"shop_type", shop.getShopType()}, {"door_delivery", shop.getDoorDelivery()}, {"min_order_amt", shop.getMinOrderAmt()},
                {"offer", shop.getOffer()}, {"start", shop.getStart()}, {"end", shop.getEnd()}, {"img1", shop.getImg1()},
                {"img2", shop.getImg2()}, {"pricelist", shop.getPricelist()}, {"is_dnd", shop.getIsDnd()}};
        for (String[] field : fields) {
            prefs.putString(context, field[0], text(field[1]));
        }
        prefs.putString(context, "visible_type", "");
        prefs.putString(context, "finish_type", "not finish");
        if (type == 1) {
            b.IntentHelper.start(context, GroceryShopSingleView.class);
            return;
        }
        // An image counts only when longer than four characters: for example, an empty img1 with
        // img2 set gives just img2, and both set gives "img1,img2".
        String images = text(shop.getImg1()).length() > 4 ? shop.getImg1() : "";
        if (text(shop.getImg2()).length() > 4) {
            images = images.isEmpty() ? shop.getImg2() : images + "," + shop.getImg2();
        }
        if (images.isEmpty()) {
            AppUtils.showToast(context, "புகைப்படம் ஏதும் இல்லை");
        } else {
            prefs.putString(context, "imageurl", images);
            // The slider starts at index 0, the first image.
            prefs.putInt(context, "image_poss_val", 0);
            b.IntentHelper.start(context, GroceryImageSlider.class);
        }
    }
}
